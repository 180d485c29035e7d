package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qihoo.freewifi.provider.FreeWifiSQLiteOpenHelper;

/**
 * Upgrade step to version 2: adds the blacklist table.
 */
public class AddBlacklistTableMigration extends DatabaseMigration {
    public AddBlacklistTableMigration() {
        super(2);
    }

    @Override
    public void migrate(Context context, SQLiteDatabase db) {
        db.execSQL(FreeWifiSQLiteOpenHelper.SQL_CREATE_BLACKLIST);
    }
}
