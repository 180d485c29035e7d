/*
 * Keeps connection statistics in the md table of a SQLite database opened through DBHelper, with
 * one row per ConnectStats. insertRecord adds rows, the two update methods mark rows found by
 * their t column (the token) with type 100 or 101 and a time, and findByTag reads back the newest
 * matching row. If the database cannot be opened, each data method does nothing, and findByTag
 * returns null. Errors from the SQL calls are caught and not passed to callers.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.nb.operators.md.DBHelper;
import com.qihoo.freewifi.utils.Util;

public class MdDatabase {
    private static MdDatabase instance;
    private DBHelper dbHelper;
    /**
     * Stays null when getWritableDatabase failed, and every data method checks it first.
     */
    private SQLiteDatabase database;

    public MdDatabase(Context context) {
        this.database = null;
        this.dbHelper = new DBHelper(context);
        try {
            // Any Throwable is caught, so construction itself does not fail and the instance
            // simply has no database.
            this.database = this.dbHelper.getWritableDatabase();
        } catch (Throwable th) {
            this.database = null;
        }
    }

    /**
     * Created on first use from the Application context, then reused.
     */
    public static MdDatabase getInstance() {
        if (instance == null) {
            instance = new MdDatabase(Application.getInstance());
        }
        return instance;
    }

    public void insertRecord(ConnectStats stats) {
        if (this.database != null) {
            try {
                // Column mapping: t holds token, stime startTime, md forceOfflineTime, type code,
                // amtime alarmTime and hdltime handlerTime. Numbers are bound as strings.
                this.database.execSQL("insert into md (ssid, t, stime, md, type, amtime, hdltime) values (?, ?, ?, ?, ?, ?, ?)", new String[]{stats.ssid, stats.token, String.valueOf(stats.startTime), String.valueOf(stats.forceOfflineTime), String.valueOf(stats.code), String.valueOf(stats.alarmTime), String.valueOf(stats.handlerTime)});
            } catch (Throwable th) {
            }
        }
    }

    public void updateAmTime(String tag, String amTime) {
        if (this.database != null) {
            try {
                // Sets type to 100 and amtime on every row whose t equals tag, not just the newest
                // one.
                this.database.execSQL("update md set type=?, amtime=? where t=?", new String[]{String.valueOf(100), amTime, tag});
            } catch (Throwable th) {
            }
        }
    }

    public void updateHdlTime(String tag, String hdlTime) {
        if (this.database != null) {
            try {
                // Same as updateAmTime, but with type 101 and the hdltime column.
                this.database.execSQL("update md set type=?, hdltime=? where t=?", new String[]{String.valueOf(101), hdlTime, tag});
            } catch (Throwable th) {
            }
        }
    }

    public ConnectStats findByTag(String tag) {
        ConnectStats stats = null;
        Cursor cursor = null;
        try {
            if (this.database != null) {
                String table = "md";
                String[] columns = new String[]{"ssid", "t", "stime", "amtime", "hdltime", "type", "md"};
                String selection = "t=?";
                // Ordering by _id descending with limit "0,1" returns at most one row, the newest
                // for the tag.
                cursor = this.database.query(table, columns, selection, new String[]{tag}, null, null, "_id desc", "0,1");
                if (cursor != null && cursor.getCount() > 0) {
                    int ssidCol = cursor.getColumnIndexOrThrow("ssid");
                    int tCol = cursor.getColumnIndexOrThrow("t");
                    int sTimeCol = cursor.getColumnIndexOrThrow("stime");
                    int amTimeCol = cursor.getColumnIndexOrThrow("amtime");
                    int hdlTimeCol = cursor.getColumnIndexOrThrow("hdltime");
                    int typeCol = cursor.getColumnIndexOrThrow("type");
                    int mdCol = cursor.getColumnIndexOrThrow("md");

                    // Runs at most once because of the limit. stats stays null when no row
                    // matches.
                    while (cursor.moveToNext()) {
                        ConnectStats connectStats = new ConnectStats();
                        stats = connectStats;
                        connectStats.ssid = cursor.getString(ssidCol);
                        connectStats.token = cursor.getString(tCol);
                        // Stored text is parsed back with Util.getInt; the md column refills
                        // forceOfflineTime.
                        connectStats.startTime = Util.getInt(cursor.getString(sTimeCol));
                        connectStats.forceOfflineTime = Util.getInt(cursor.getString(mdCol));
                        connectStats.code = Util.getInt(cursor.getString(typeCol));
                        connectStats.alarmTime = Util.getInt(cursor.getString(amTimeCol));
                        connectStats.handlerTime = Util.getInt(cursor.getString(hdlTimeCol));
                    }
                }
                // Closed here on the normal path and in each catch block on failure.
                IoUtils.close(cursor);
            }
        } catch (Exception e) {
            // Exceptions are swallowed, and whatever stats was built so far, possibly null, is
            // returned.
            IoUtils.close(cursor);
        } catch (Throwable th) {
            IoUtils.close(cursor);
            // Throwables that are not Exceptions are rethrown after the cursor is closed.
            throw th;
        }
        return stats;
    }

    public void clearAll() {
        if (this.database != null) {
            try {
                // Removes every row from md. Exceptions are ignored.
                this.database.execSQL("delete from md");
            } catch (Exception ex) {
            }
        }
    }
}
