/*
 * SQLite store for pending notices, one row per card token in the "notice" table, with the card
 * and notice parameters saved as JSON text. A single shared instance is built from the application
 * context. Every method first checks that the database opened and swallows SQL errors, so a failed
 * open or a bad statement never throws to the caller.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.nb.operators.notice.NoticeDBHelper;

import java.util.ArrayList;
import java.util.List;

public class NoticeDao {
    /**
     * Built on the first getInstance call and reused after that.
     */
    private static NoticeDao instance;
    public final String tag = ClassNames.getNoticeDBManagerName();
    private NoticeDBHelper dbHelper;
    private SQLiteDatabase database;

    public NoticeDao(Context context) {
        this.dbHelper = new NoticeDBHelper(context);
        try {
            // When opening fails the database stays null, and every method below then does nothing
            // or returns its empty value.
            this.database = this.dbHelper.getWritableDatabase();
        } catch (Throwable th) {
            this.database = null;
        }
    }

    public static NoticeDao getInstance() {
        if (instance == null) {
            instance = new NoticeDao(Application.getContext());
        }
        return instance;
    }

    /**
     * Stores the current time in milliseconds, the card token in column t, and the card and
     * parameter JSON. Nothing is written if the database or either argument is null.
     */
    public void insertNotice(WlanCardInfo cardInfo, NoticeParam noticeParam) {
        if (this.database != null && cardInfo != null && noticeParam != null) {
            try {
                this.database.execSQL("insert into notice (time, t, card, param) values (?, ?, ?, ?)", new String[]{String.valueOf(System.currentTimeMillis()), cardInfo.tid, cardInfo.toJson(false).toString(), noticeParam.toJson().toString()});
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Deletes every row whose t equals the key; an empty or null key is ignored.
     */
    public void deleteNotice(String cardKey) {
        if (this.database != null && !TextUtils.isEmpty(cardKey)) {
            try {
                this.database.execSQL("delete from notice where t=?", new String[]{cardKey});
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Rewrites time, card and param in place for rows matching the card's token, leaving the row
     * count unchanged.
     */
    public void updateNotice(WlanCardInfo cardInfo, NoticeParam noticeParam) {
        if (this.database != null && cardInfo != null && noticeParam != null) {
            try {
                this.database.execSQL("update notice set time=?, card=?, param=? where t=?", new String[]{String.valueOf(System.currentTimeMillis()), cardInfo.toJson(false).toString(), noticeParam.toJson().toString(), cardInfo.tid});
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Gives false when the database is missing, the key is empty, or the query throws; the "0,1"
     * limit fetches at most one row.
     */
    public boolean hasNotice(String cardKey) {
        boolean ret = false;
        Cursor result = null;
        if (!(this.database == null || TextUtils.isEmpty(cardKey))) {
            try {
                result = this.database.query("notice", new String[]{""}, "", new String[]{cardKey}, null, null, null, "0,1");
                if (result != null) {
                    ret = result.getCount() > 0;
                }
            } catch (Exception e) {
                return false;
            } finally {
                IoUtils.closeQuietly(result);
            }
        }
        return ret;
    }

    /**
     * Gives null only when the database is missing; otherwise it gives a list ordered by _id
     * descending, so the newest insert comes first. Rows read before an exception stay in the
     * list.
     */
    public List<NoticeRecord> getAllNotices() {
        if (this.database == null) {
            return null;
        }
        List<NoticeRecord> ret = new ArrayList<>();
        Cursor result = null;
        try {
            result = this.database.query("notice", new String[]{"", "card", "param"}, null, null, null, null, "_id desc");
            if (result != null) {
                if (result.getCount() > 0) {
                    int timeIndex = result.getColumnIndexOrThrow("");
                    int cardIndex = result.getColumnIndexOrThrow("card");
                    int paramIndex = result.getColumnIndexOrThrow("param");
                    while (result.moveToNext()) {
                        String time = result.getString(timeIndex);
                        String card = result.getString(cardIndex);
                        String param = result.getString(paramIndex);
                        ret.add(new NoticeRecord(time, card, param));
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            IoUtils.closeQuietly(result);
        }
        return ret;
    }
}
