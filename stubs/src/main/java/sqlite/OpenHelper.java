// Stand-in for androidx's SupportSQLiteOpenHelper: opens (creating if needed) the database.
package sqlite;

import android.database.sqlite.SQLiteDatabase;

public interface OpenHelper {
    SQLiteDatabase getWritableDatabase();
}
