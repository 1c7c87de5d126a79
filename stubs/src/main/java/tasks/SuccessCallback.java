// Stand-in for Play services' OnSuccessListener: given a task's result when it succeeds.
package tasks;

public interface SuccessCallback {
    void checkSubscription(Object result);
}
