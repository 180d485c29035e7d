package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * One step of a database upgrade. Ordered by version, so an array of steps sorts into the order
 * they must run in.
 */
public interface Migration extends Comparable<Migration> {

    /** The database version this step brings the schema to. */
    int getVersion();

    void migrate(Context context, SQLiteDatabase db);
}
