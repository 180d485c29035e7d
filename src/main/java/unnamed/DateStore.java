package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times of the stats SDK (last upload, alive record, level merges), kept in a
 * preferences file of their own. Days are stored as "yyyyMMdd" text, times as milliseconds.
 */
public class DateStore {

    static final String FILE = "QH_SDK_DATE";

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Stores today's day under {@code key}. */
    public static void saveDate(Context context, String key) {
        PrefStore.putString(FILE, context, key, today());
    }

    /** Stores the current time under {@code key}. */
    public static void saveTime(Context context, String key) {
        PrefStore.putLong(FILE, context, key, System.currentTimeMillis());
    }

    /** True when the day stored under {@code key} is today. */
    public static boolean isToday(Context context, String key) {
        return today().equals(PrefStore.getString(FILE, context, key, ""));
    }

    /** True when {@link #saveDate} ran today for {@code key}. */
    public static boolean isSavedToday(Context context, String key) {
        return isToday(context, key);
    }

    /** Stores the current time as the last run of {@code key}. */
    public static void updateDate(Context context, String key) {
        saveTime(context, key);
    }

    /**
     * True when at least {@code intervalSeconds} have passed since the time stored under
     * {@code key}, or when none is stored yet.
     */
    public static boolean isIntervalElapsed(Context context, String key, long intervalSeconds) {
        long last = PrefStore.getLong(FILE, context, key, 0L);
        if (last <= 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        // A clock set back counts as elapsed, so the level is not held forever.
        return now < last || now - last >= intervalSeconds * 1000L;
    }
}
