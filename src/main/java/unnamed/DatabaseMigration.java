package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base upgrade step holding its version. On its own it changes nothing: version 1 is the schema
 * that onCreate already builds. Later steps override migrate.
 */
public class DatabaseMigration implements Migration {

    private final int version;

    public DatabaseMigration(int version) {
        this.version = version;
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public void migrate(Context context, SQLiteDatabase db) {
    }

    @Override
    public int compareTo(Migration other) {
        return Integer.compare(version, other.getVersion());
    }
}
