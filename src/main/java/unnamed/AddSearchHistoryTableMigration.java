package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qihoo.freewifi.provider.FreeWifiSQLiteOpenHelper;

/**
 * Upgrade step to version 5: adds the searchhistory table.
 */
public class AddSearchHistoryTableMigration extends DatabaseMigration {
    public AddSearchHistoryTableMigration() {
        super(5);
    }

    @Override
    public void migrate(Context context, SQLiteDatabase db) {
        db.execSQL(FreeWifiSQLiteOpenHelper.SQL_CREATE_SEARCHHISTORY);
    }
}
