package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qihoo.freewifi.provider.FreeWifiSQLiteOpenHelper;

/**
 * Upgrade step to version 4: adds the failinfo table (failed connects).
 */
public class AddFailInfoTableMigration extends DatabaseMigration {
    public AddFailInfoTableMigration() {
        super(4);
    }

    @Override
    public void migrate(Context context, SQLiteDatabase db) {
        db.execSQL(FreeWifiSQLiteOpenHelper.SQL_CREATE_FAILINFO);
    }
}
