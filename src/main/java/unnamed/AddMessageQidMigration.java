package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qihoo.freewifi.provider.FreeWifiSQLiteOpenHelper;

/**
 * Upgrade step to version 7: adds the account column (qid) to the message table.
 */
public class AddMessageQidMigration extends DatabaseMigration {
    public AddMessageQidMigration() {
        super(7);
    }

    @Override
    public void migrate(Context context, SQLiteDatabase db) {
        db.execSQL(FreeWifiSQLiteOpenHelper.SQL_ADD_MESSAGE_QID);
    }
}
