// Stand-in for Firebase's CCT transport backend: the JSON encoder config it posts batches with, and its read timeout.
package backend;

import app.session.SessionContext;
import logs.LogBatch;

public final class TransportBackend {
    public final SessionContext encoder;
    public final int readTimeout;

    public TransportBackend(int readTimeout) {
        this.encoder = new SessionContext(0, LogBatch.encoderConfig());
        this.readTimeout = readTimeout;
    }
}
