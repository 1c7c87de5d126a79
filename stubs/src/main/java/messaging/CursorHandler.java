// Stand-in for Firebase transport's store cursor functions; kind 4 reads dropped-event rows into a MetricsReport.
package messaging;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import builders.ReportBuilder;
import java.io.File;
import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;
import metrics.DropReason;
import metrics.MetricsReport;
import persistence.EventDatabase;

public final class CursorHandler implements Function<Cursor, Object> {
    private final EventDatabase store;
    private final Map<String, Map<DropReason, Long>> bySource;
    private final ReportBuilder builder;

    /** kind 4 (log_source, reason, events_dropped_count rows) is the only reader the callers use. */
    public CursorHandler(EventDatabase store, Map<String, Map<DropReason, Long>> bySource, ReportBuilder builder,
            int kind) {
        this.store = store;
        this.bySource = bySource;
        this.builder = builder;
    }

    @Override
    public Object apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            bySource.computeIfAbsent(cursor.getString(0), k -> new EnumMap<>(DropReason.class))
                .merge(DropReason.of(cursor.getInt(1)), cursor.getLong(2), Long::sum);
        }
        bySource.forEach((source, counts) -> builder.sourceMetrics.add(new MetricsReport.Source(source, counts)));
        SQLiteDatabase db = store.getDatabase();
        long lastUpload = DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null);
        builder.timeWindow = new long[] {lastUpload, store.clock.getTime()};
        // Only the database file's size is reported, while Firebase's ClientMetrics carries
        // storage metrics with both the current and the maximum cache size.
        builder.globalMetrics = new File(db.getPath()).length();
        builder.appNamespace = store.packageName;
        return builder.build();
    }
}
