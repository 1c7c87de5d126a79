// Stand-in for Play services' Task: its lock and outcome (complete, canceled, exception or result).
package tasks;

import guards.StateCheck;

public class PendingTask {
    public final Object lock = new Object();
    public boolean complete;
    public boolean canceled;
    public Exception exception;
    public Object result;

    /**
     * Unlike Play services, this notifies no listeners afterwards.
     */
    public void setResult(Object value) {
        synchronized (lock) {
            StateCheck.checkState("Task is already complete", !complete);
            complete = true;
            result = value;
        }
    }
}
