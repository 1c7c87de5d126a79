// Stand-in for Firebase Messaging's TopicsSubscriber: pending topic operations, sent by a sync run on an executor.
package messaging;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public final class TopicSync {
    public final Queue<String> store = new ConcurrentLinkedQueue<>();
    public boolean syncing;
    private final ScheduledExecutorService executor;
    private final Consumer<String> sender;

    public TopicSync(ScheduledExecutorService executor, Consumer<String> sender) {
        this.executor = executor;
        this.sender = sender;
    }

    public synchronized void scheduleSync(long delaySeconds) {
        syncing = true;
        executor.schedule(this::sync, delaySeconds, TimeUnit.SECONDS);
    }

    private void sync() {
        for (String op; (op = store.poll()) != null; ) {
            sender.accept(op);
        }
        synchronized (this) {
            syncing = false;
        }
    }
}
