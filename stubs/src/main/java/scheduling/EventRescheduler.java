// Stand-in for Firebase transport's WorkInitializer: hands each stored event context to the work scheduler.
package scheduling;

import persistence.EventDatabase;
import transport.EventContext;

public final class EventRescheduler {
    public interface Scheduler {
        void schedule(EventContext context, int attemptNumber, boolean force);
    }

    public final EventDatabase store;
    public final Scheduler scheduler;

    public EventRescheduler(EventDatabase store, Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
