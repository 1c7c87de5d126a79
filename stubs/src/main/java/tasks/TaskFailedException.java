// Stand-in for Play services' RuntimeExecutionException: a task's failure rethrown unchecked.
package tasks;

public final class TaskFailedException extends RuntimeException {
    public TaskFailedException(Throwable cause) {
        super(cause);
    }
}
