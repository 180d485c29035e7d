package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qihoo.freewifi.provider.FreeWifiSQLiteOpenHelper;

/**
 * Upgrade step to version 6: adds the usetime table (time-card use kept while offline).
 */
public class AddUseTimeTableMigration extends DatabaseMigration {
    public AddUseTimeTableMigration() {
        super(6);
    }

    @Override
    public void migrate(Context context, SQLiteDatabase db) {
        db.execSQL(FreeWifiSQLiteOpenHelper.SQL_CREATE_USETIME);
    }
}
