// Stand-in for androidx's FrameworkSQLiteOpenHelper: a framework open helper that hands its hooks to an OpenCallback.
package helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import db.OpenCallback;
import java.io.File;
import sqlite.OpenHelper;

public final class FrameworkOpenHelper extends SQLiteOpenHelper implements OpenHelper {
    private final OpenCallback callback;

    /**
     * allowDataLossOnRecovery is ignored here, while androidx's helper uses it to delete and
     * recreate a database that fails to open.
     */
    public FrameworkOpenHelper(Context context, String name, OpenCallback callback, boolean useNoBackupDirectory,
            boolean allowDataLossOnRecovery) {
        super(context, useNoBackupDirectory ? new File(context.getNoBackupFilesDir(), name).getPath() : name, null,
            callback.version);
        this.callback = callback;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        callback.onOpen(db);
    }
}
