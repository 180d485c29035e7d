package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qihoo.freewifi.utils.DeviceIDUtils;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The app's own statistics events, kept in the statistics table of statistics.db
 * ({@link StatisticsDbManager}) until {@link TraceUploader} sends them, and the settings around
 * them: the trace switch from the server config and the current tid.
 *
 * The trace switch is a comma-separated list of event sources ("4,7,9"): only those are
 * collected and sent. Empty means every source, "0" means none (stored events are dropped).
 */
public class StatisticsStore {

    static final String TABLE = "statistics";
    static final String KEY_TRACE = "trace";
    static final String KEY_TID = "statistics_tid";

    /** Stores the event when its source is switched on. */
    public static void addEvent(Context context, StatisticsEvent event) {
        if (event != null && isEnabled(context, event.getSrc())) {
            saveEvent(context, event);
        }
    }

    /** Stores the event (the caller has checked its source). */
    public static void saveEvent(Context context, StatisticsEvent event) {
        if (context == null || event == null) {
            return;
        }
        StatisticsDbManager manager = StatisticsDbManager.getInstance(context.getApplicationContext());
        try {
            SQLiteDatabase db = manager.openDatabase();
            if (db != null) {
                ContentValues values = new ContentValues();
                values.put("src", event.getSrc());
                values.put("tid", event.getTid());
                values.put("qid", event.getQid());
                values.put("key", event.getKey());
                values.put("result", event.getResult());
                values.put("stime", event.getStartTime());
                values.put("etime", event.getEndTime());
                values.put("param", event.getParam());
                db.insert(TABLE, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            manager.closeDatabase();
        }
    }

    /**
     * Up to {@code limit} stored events, oldest first, of the sources the trace switch names (all
     * sources when it is empty).
     */
    public static ArrayList<StatisticsEvent> loadEvents(Context context, String trace, int limit) {
        ArrayList<StatisticsEvent> events = new ArrayList<StatisticsEvent>();
        StatisticsDbManager manager = StatisticsDbManager.getInstance(context.getApplicationContext());
        Cursor cursor = null;
        try {
            SQLiteDatabase db = manager.openDatabase();
            if (db != null) {
                String selection = null;
                String[] args = null;
                String[] sources = splitTrace(trace);
                if (sources.length > 0) {
                    StringBuilder sb = new StringBuilder("src IN (");
                    for (int i = 0; i < sources.length; i++) {
                        sb.append(i == 0 ? "?" : ",?");
                    }
                    sb.append(")");
                    selection = sb.toString();
                    args = sources;
                }
                cursor = db.query(TABLE, new String[]{"_id", "src", "tid", "qid", "key", "result", "stime", "etime", "param"},
                        selection, args, null, null, "_id ASC", String.valueOf(limit));
                while (cursor.moveToNext()) {
                    events.add(new StatisticsEvent(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                            cursor.getString(7), cursor.getString(8)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            manager.closeDatabase();
        }
        return events;
    }

    /** Deletes every stored event. */
    public static void clearEvents(Context context) {
        delete(context, null, null);
    }

    /** Deletes the stored events with row ids up to {@code id} (the ones just sent). */
    public static void deleteEventsUpTo(Context context, int id) {
        delete(context, "_id <= ?", new String[]{String.valueOf(id)});
    }

    private static void delete(Context context, String where, String[] args) {
        StatisticsDbManager manager = StatisticsDbManager.getInstance(context.getApplicationContext());
        try {
            SQLiteDatabase db = manager.openDatabase();
            if (db != null) {
                db.delete(TABLE, where, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            manager.closeDatabase();
        }
    }

    /** Stores the trace switch sent by the server config. */
    public static void saveTrace(Context context, String trace) {
        PrefsUtil.putString(context, KEY_TRACE, trace == null ? "" : trace.trim());
    }

    /** Whether events of source {@code src} are collected. */
    public static boolean isEnabled(Context context, String src) {
        String trace = PrefsUtil.getString(context, KEY_TRACE, "");
        if (TextUtils.isEmpty(trace)) {
            return true;
        }
        if (trace.equals("0")) {
            return false;
        }
        for (String s : splitTrace(trace)) {
            if (s.equals(src)) {
                return true;
            }
        }
        return false;
    }

    /** Same as {@link #isEnabled}. */
    public static boolean isEventEnabled(Context context, String src) {
        return isEnabled(context, src);
    }

    /** The current tid that ties events together; made on first use. */
    public static String getTid(Context context) {
        String tid = PrefsUtil.getString(context, KEY_TID, "");
        if (TextUtils.isEmpty(tid)) {
            tid = generateTid(context);
        }
        return tid;
    }

    /** Same as {@link #getTid}. */
    public static String getSessionId(Context context) {
        return getTid(context);
    }

    /** Starts a new tid and returns it. */
    public static String generateTid(Context context) {
        String tid = UUID.randomUUID().toString().replace("-", "");
        PrefsUtil.putString(context, KEY_TID, tid);
        return tid;
    }

    /** The device id that carrier events carry as their tid: the IMEI, else the Android id. */
    public static String getDeviceId(Context context) {
        String id = DeviceIDUtils.getIMEI(context);
        if (TextUtils.isEmpty(id)) {
            id = DeviceIDUtils.getAndroidID(context);
        }
        return id == null ? "" : id;
    }

    private static String[] splitTrace(String trace) {
        ArrayList<String> list = new ArrayList<String>();
        if (trace != null) {
            for (String s : trace.split(",")) {
                s = s.trim();
                if (s.length() > 0) {
                    list.add(s);
                }
            }
        }
        return list.toArray(new String[list.size()]);
    }
}
