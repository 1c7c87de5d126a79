// Stand-in for Play services' Continuation: turns a finished task into a result.
package tasks;

import java.io.IOException;

public interface TaskContinuation {
    Object fetchToken(PendingTask task) throws IOException;
}
