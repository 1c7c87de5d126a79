// Stand-in for Firebase transport's SQLiteEventStore: events, their contexts and dropped-event counters in SQLite.
package persistence;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.function.Function;
import metrics.DropReason;

public final class EventDatabase extends SQLiteOpenHelper {
    public interface Clock {
        long getTime();
    }

    public static final class Config {
        public final long maxEventAgeMs;

        public Config(long maxEventAgeMs) {
            this.maxEventAgeMs = maxEventAgeMs;
        }
    }

    public final Clock clock;
    public final Config config;
    public final String packageName;

    public EventDatabase(Context context, String name, Clock clock, Config config) {
        // The schema version is fixed at 1 with no migrations, while Firebase's store migrates
        // step by step through several schema versions.
        super(context, name, null, 1);
        this.clock = clock;
        this.config = config;
        this.packageName = context.getPackageName();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
            + " priority INTEGER NOT NULL, extras BLOB)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
            + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, payload BLOB)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
            + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[] {clock.getTime()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema: there is nothing to migrate.
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    public Object runInTransaction(Function<SQLiteDatabase, ?> work) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = work.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public static Object readCursor(Cursor cursor, Function<Cursor, ?> reader) {
        try {
            return reader.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Adds count to the dropped counter of (logSource, reason), creating it when missing. */
    public void recordDropped(long count, DropReason reason, String logSource) {
        SQLiteDatabase db = getDatabase();
        db.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", new Object[] {logSource, reason.ordinal()});
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ?"
            + " WHERE log_source = ? AND reason = ?", new Object[] {count, logSource, reason.ordinal()});
    }
}
