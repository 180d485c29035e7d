/*
 * Wraps one writable SQLite database obtained from DBHelper and reads and writes rows of its cache
 * table, looked up by ssid. The constructor opens the database once and every method reuses that
 * handle, so the object must be constructed before any call, and nothing here closes the handle.
 * Each write runs inside a transaction that commits only after setTransactionSuccessful is
 * reached. Each read returns a single column or a CacheEntry, and gives null when nothing matches
 * or the query fails.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qihoo.freewifi.nb.operators.cache.DBHelper;

class CacheDao {
    private DBHelper dbHelper;
    private SQLiteDatabase db;

    public CacheDao(Context context) {
        dbHelper = new DBHelper(context);

        db = dbHelper.getWritableDatabase();
    }

    public void insertEntry(CacheEntry entry) {
        db.beginTransaction();
        try {
            // Values bind by position, so their order must match the column order of the cache
            // table. The leading literal null fills the first column, and the last two columns
            // receive empty strings.
            db.execSQL("INSERT INTO cache VALUES(null, ?, ?, ?, ?, ?, ?, ?)",
                    new Object[] {entry.getKey(),
                                  entry.getCardInfo(),
                                  entry.getDtime(),
                                  entry.getTimestamp(),
                                  entry.getDurian(),
                                  "",
                                  ""});
            db.setTransactionSuccessful();
        } finally {
            // If execSQL throws, setTransactionSuccessful is skipped, so endTransaction rolls the
            // insert back and the exception still reaches the caller.
            db.endTransaction();
        }
    }

    public void deleteBySsid(String ssid) {
        db.beginTransaction();
        try {
            // Removes every row with this ssid; a call that matches no row is not an error.
            db.execSQL("DELETE FROM cache WHERE ssid = ?", new Object[] { ssid });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public String queryDtime(String ssid) {
        String status = null;
        Cursor cursor = null;
        try {
            String[] col = {"dtime"};
            String wherecValue[] = { ssid };
            // No ordering is requested, so when several rows share the ssid the loop below keeps
            // whichever comes last in cursor order.
            cursor = db.query("cache", col, "ssid=?", wherecValue, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    status = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            // return whatever was read before the failure
        } finally {
            // Closing in finally releases the cursor on both the normal path and the exception
            // path.
            IoUtils.closeQuietly(cursor);
        }
        return status;

    }

    /**
     * Same lookup as queryDtime but for the stime column. Null means no row, a stored null, or a
     * failed query.
     */
    public String queryStime(String ssid) {
        String status = null;
        Cursor cursor = null;
        try {
            String[] col = {"stime"};
            String wherecValue[] = { ssid };
            cursor = db.query("cache", col, "ssid=?", wherecValue, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    status = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            // return whatever was read before the failure
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return status;

    }

    /**
     * Unlike the other writes, any Throwable is swallowed here. On failure endTransaction rolls
     * back and the caller gets no signal.
     */
    public void updateDtime(String ssid, String dtime) {
        db.beginTransaction();
        try {
            db.execSQL("UPDATE cache SET dtime = ? WHERE ssid = ?", new Object[] { dtime, ssid });
            db.setTransactionSuccessful();

        } catch (Throwable e) {
            // failures are ignored
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same single-column lookup, here for cinfo.
     */
    public String queryCinfo(String ssid) {
        String status = null;
        Cursor cursor = null;
        try {
            String[] col = {"cinfo"};
            String wherecValue[] = { ssid };
            cursor = db.query("cache", col, "ssid=?", wherecValue, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    status = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            // return whatever was read before the failure
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return status;

    }

    public CacheEntry queryEntry(String ssid) {
        CacheEntry status = null;
        Cursor cursor = null;
        try {
            String[] col = {"ssid", "stime", "dtime", "cinfo", "last_notice" };
            String wherecValue[] = { ssid };
            // The limit "0,1" means offset 0 and count 1, so at most one row is read and the loop
            // body runs at most once.
            cursor = db.query("cache", col, "ssid=?", wherecValue, null, null, null, "0,1");
            if (cursor != null && cursor.getCount() > 0) {
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column. The
                // catch then turns that into a null result.
                int ssidIndex = cursor.getColumnIndexOrThrow("ssid");
                int stimeIndex = cursor.getColumnIndexOrThrow("stime");
                int dtimeIndex = cursor.getColumnIndexOrThrow("dtime");
                int cinfoIndex = cursor.getColumnIndexOrThrow("cinfo");
                int durianIndex = cursor.getColumnIndexOrThrow("last_notice");
                while (cursor.moveToNext()) {
                    status = new CacheEntry();
                    status.setKey(cursor.getString(ssidIndex));
                    status.setDtime(cursor.getString(dtimeIndex));
                    // The stime column is stored as the timestamp, and last_notice as the durian.
                    status.setTimestamp(cursor.getString(stimeIndex));
                    status.setCardInfo(cursor.getString(cinfoIndex));
                    status.setDurian(cursor.getString(durianIndex));
                }
            }
        } catch (Exception e) {
            // return whatever was read before the failure
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return status;
    }

    public void updateLastNotice(String ssid, String lastNotice) {
        db.beginTransaction();
        try {
            // If the update throws, the rollback in finally runs and the exception then
            // propagates, unlike updateDtime.
            db.execSQL("UPDATE cache SET last_notice=? WHERE ssid=?",
                       new String[] { lastNotice, ssid });
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

}
