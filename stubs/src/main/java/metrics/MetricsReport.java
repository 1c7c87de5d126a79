// Stand-in for Firebase transport's ClientMetrics: dropped counts per log source, time window, storage size.
package metrics;

import java.util.List;
import java.util.Map;

public final class MetricsReport {
    public final long[] timeWindow;
    public final List<Source> sourceMetrics;
    public final Long globalMetrics;
    public final String appNamespace;

    public MetricsReport(long[] timeWindow, List<Source> sourceMetrics, Long globalMetrics, String appNamespace) {
        this.timeWindow = timeWindow;
        this.sourceMetrics = sourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }

    public record Source(String logSource, Map<DropReason, Long> dropped) {
    }
}
