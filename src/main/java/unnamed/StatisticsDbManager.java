/*
 * Shares one writable connection from StatisticsDbHelper through reference counting. getInstance
 * creates the singleton and its helper once. openDatabase opens the connection on the first of
 * several nested opens, and closeDatabase closes it when the last open is balanced. Each
 * openDatabase call must be matched by exactly one closeDatabase call.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public class StatisticsDbManager {
    private static StatisticsDbManager dbManager;
    private SQLiteDatabase database;
    private static StatisticsDbHelper database2;

    private AtomicInteger openCount = new AtomicInteger();

    public synchronized static StatisticsDbManager getInstance(Context context) {
        if (dbManager == null) {
            if (dbManager == null) {
                dbManager = new StatisticsDbManager();
                // The helper keeps the context from the first call; contexts passed later are not
                // used.
                database2 = new StatisticsDbHelper(context);
            }
        }
        return dbManager;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Only the 0-to-1 step opens the connection. For example, open, open, close leaves the
        // count at 1 and the connection open.
        if (openCount.incrementAndGet() == 1) {
            try{
                database = database2.getWritableDatabase();
            }catch (Throwable t){
                // If the open fails, every nested caller gets null until the count goes back to
                // zero. The caller must still call closeDatabase to balance the count.
                database = null;
            }
        }
        return database;
    }

    public synchronized void closeDatabase() {
        if (openCount.decrementAndGet() == 0) {
            if (database != null) {
                database.close();
            }
        }
    }


}
