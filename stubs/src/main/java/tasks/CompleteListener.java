// Stand-in for Play services' OnCompleteListener: told when a task finishes.
package tasks;

public interface CompleteListener {
    void cancelTask(PendingTask task);
}
