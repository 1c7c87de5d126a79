// Stand-in for Firebase transport's metrics upload step: the store whose dropped counters it resets.
package scheduling;

import persistence.EventDatabase;

public final class MetricsUploader {
    public final EventDatabase store;

    public MetricsUploader(EventDatabase store) {
        this.store = store;
    }
}
