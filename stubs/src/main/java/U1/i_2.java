// Stand-in for Play services' TaskCompletionSource: a task completed once with a result.
package U1;

public class i_2 {
    public Object result;
    public boolean complete;

    /** Sets the result; a second completion is an error. */
    public void a(Object value) {
        if (!c(value)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Sets the result unless already complete; tells whether it did. */
    public synchronized boolean c(Object value) {
        if (complete) {
            return false;
        }
        result = value;
        complete = true;
        notifyAll();
        return true;
    }
}
