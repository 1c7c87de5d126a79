// Stand-in for Firebase's in-app service bind request: the task completed once the request is handled.
package messaging;

import tasks.PendingTask;

public final class ServiceTask {
    public final PendingTask completion = new PendingTask();
}
