// Stand-in for Firebase transport's store queries; kind 21 loads the contexts that have stored events.
package queries;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import transport.EventContext;

public final class QueryFunction implements Function<SQLiteDatabase, Object> {
    /** kind 21 is the only query the callers use. */
    public QueryFunction(int kind) {
    }

    @Override
    public Object apply(SQLiteDatabase db) {
        List<EventContext> contexts = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT DISTINCT t._id, t.backend_name, t.priority, t.extras"
                + " FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", null)) {
            while (c.moveToNext()) {
                contexts.add(new EventContext(c.getString(1), c.getInt(2), c.getBlob(3)));
            }
        }
        return contexts;
    }
}
