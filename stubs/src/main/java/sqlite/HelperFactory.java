// Stand-in for androidx's SupportSQLiteOpenHelper.Factory: makes an open helper from a configuration.
package sqlite;

public interface HelperFactory {
    OpenHelper createConfiguration(HelperConfig config);
}
