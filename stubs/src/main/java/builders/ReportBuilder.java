// Stand-in for Firebase transport's client-metrics builder: collects the parts of a MetricsReport.
package builders;

import java.util.List;
import metrics.MetricsReport;

public final class ReportBuilder {
    public long[] timeWindow;
    public List<MetricsReport.Source> sourceMetrics;
    public Long globalMetrics;
    public String appNamespace;

    public MetricsReport build() {
        return new MetricsReport(timeWindow, List.copyOf(sourceMetrics), globalMetrics, appNamespace);
    }
}
