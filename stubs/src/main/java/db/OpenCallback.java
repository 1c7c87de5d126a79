// Stand-in for androidx's SupportSQLiteOpenHelper.Callback: schema version and the create/upgrade/open hooks.
package db;

import android.database.sqlite.SQLiteDatabase;

public abstract class OpenCallback {
    public final int version;

    protected OpenCallback(int version) {
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    /** Hook: nothing to migrate unless a subclass says so. */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Hook: called each time the database is opened. */
    public void onOpen(SQLiteDatabase db) {
    }
}
