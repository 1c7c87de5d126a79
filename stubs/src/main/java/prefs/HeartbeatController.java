// Stand-in for Firebase's DefaultHeartBeatController: what it is built from (context, key, consumers, user agent, executor).
package prefs;

import android.content.Context;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.function.Supplier;
import session.HeartbeatInfo;

public final class HeartbeatController {
    public final Context context;
    public final String persistenceKey;
    public final Set<?> consumers;
    public final Supplier<HeartbeatInfo> userAgent;
    public final Executor executor;

    public HeartbeatController(Context context, String persistenceKey, Set<?> consumers,
            Supplier<HeartbeatInfo> userAgent, Executor executor) {
        this.context = context;
        this.persistenceKey = persistenceKey;
        this.consumers = consumers;
        this.userAgent = userAgent;
        this.executor = executor;
    }
}
