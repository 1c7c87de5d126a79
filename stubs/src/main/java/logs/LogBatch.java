// Stand-in for Firebase's BatchedLogRequest: the log requests one POST carries, and the encoders that write it.
package logs;

import java.util.List;
import json.EncoderConfig;

public final class LogBatch {
    public final List<?> logRequest;

    public LogBatch(List<?> logRequest) {
        this.logRequest = logRequest;
    }

    /** A batch is {"logRequest": [...]}; null fields are left out. */
    public static EncoderConfig encoderConfig() {
        EncoderConfig config = new EncoderConfig();
        config.objectEncoders.put(LogBatch.class, (batch, ctx) -> ctx.add("logRequest", ((LogBatch) batch).logRequest));
        config.ignoreNullValues = true;
        return config;
    }
}
