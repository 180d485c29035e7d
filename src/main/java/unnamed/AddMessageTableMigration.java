package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qihoo.freewifi.provider.FreeWifiSQLiteOpenHelper;

/**
 * Upgrade step to version 3: adds the message table.
 */
public class AddMessageTableMigration extends DatabaseMigration {
    public AddMessageTableMigration() {
        super(3);
    }

    @Override
    public void migrate(Context context, SQLiteDatabase db) {
        db.execSQL(FreeWifiSQLiteOpenHelper.SQL_CREATE_MESSAGE_V3);
    }
}
