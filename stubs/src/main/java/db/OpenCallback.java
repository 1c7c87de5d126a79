// Stand-in for androidx's SupportSQLiteOpenHelper.Callback: schema version and the create/upgrade/open hooks.
package db;

import android.database.sqlite.SQLiteDatabase;

public abstract class OpenCallback {
    public final int version;

    protected OpenCallback(int version) {
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    /**
     * This does nothing by default, while in androidx onUpgrade is abstract and every callback
     * must supply it.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void onOpen(SQLiteDatabase db) {
    }
}
