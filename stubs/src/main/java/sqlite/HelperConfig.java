// Stand-in for androidx's SupportSQLiteOpenHelper.Configuration: database name and open callback.
package sqlite;

import db.OpenCallback;

public final class HelperConfig {
    public final String name;
    public final OpenCallback callback;

    public HelperConfig(String name, OpenCallback callback) {
        this.name = name;
        this.callback = callback;
    }
}
