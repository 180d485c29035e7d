/*
 * Opens the version 1 SQLite file statistics.db and creates its statistics table when the file is
 * first made. StatisticsDbManager uses this helper for its shared connection.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatisticsDbHelper extends SQLiteOpenHelper {

    public StatisticsDbHelper(Context context){
        super(context, "statistics.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        // The columns mirror the fields of StatisticsEvent and are all TEXT, so times are stored
        // as decimal strings. Because _id is AUTOINCREMENT, SQLite never reuses an id after rows
        // are deleted.
        sb.append("CREATE TABLE IF NOT EXISTS statistics (");
        sb.append(" _id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(" src TEXT,");
        sb.append(" tid TEXT,");
        sb.append(" qid TEXT,");
        sb.append(" key TEXT,");
        sb.append(" result TEXT,");
        sb.append(" stime TEXT,");
        sb.append(" etime TEXT,");
        sb.append(" param TEXT ");
        sb.append(" );");

        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
