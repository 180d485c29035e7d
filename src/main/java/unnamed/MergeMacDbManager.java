/*
 * Shares one writable database from MergeMacDBHelper through reference counting. getInstance
 * creates the singleton and its helper on the first call. openDatabase opens the database on the
 * first of several nested opens, and closeDatabase closes it when the count returns to zero. Each
 * openDatabase call must be matched by exactly one closeDatabase call.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qihoo.freewifi.statistics.mergemac.MergeMacDBHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class MergeMacDbManager {
    private static MergeMacDbManager dbManager;
    private SQLiteDatabase database;
    private static MergeMacDBHelper database2;

    private AtomicInteger openCount = new AtomicInteger();

    public synchronized static MergeMacDbManager getInstance(Context context) {
        if (dbManager == null) {
            dbManager = new MergeMacDbManager();
            // The helper is bound to the context of the first call, and later contexts are
            // ignored.
            database2 = new MergeMacDBHelper(context);

        }
        return dbManager;
    }

    public synchronized SQLiteDatabase openDatabase() {
        // Only the 0-to-1 step opens the database. For example, two opens followed by one close
        // leave the count at 1 and the database open.
        if (openCount.incrementAndGet() == 1) {
            try {
                database = database2.getWritableDatabase();
            } catch (Throwable t) {
                // If opening fails, this caller and every nested caller get null until the count
                // drops to zero again. The count still went up, so closeDatabase must still be
                // called.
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
