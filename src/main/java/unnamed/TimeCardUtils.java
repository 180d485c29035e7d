/*
 * Keeps the current user's time-card accounting: used and remaining seconds stored through
 * UserAccount, plus a per-user preference counter of used seconds not yet reported. onDisconnect
 * turns the time since a stored start stamp into used seconds. syncUsedTime sends the pending
 * counter and every row of the usetime table to the server through WifiRequests. When a send
 * fails, UsedTimeSyncCallback writes it into that table, so the table holds usage waiting to be
 * sent again. User id "0" turns off the per-user counter and the table steps.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;

import java.text.DecimalFormat;

public class TimeCardUtils {

    final static String TAG = UtilNames.getTimecardUtilsName();

    public static void setUsedSeconds(long lUsed) {
        UserAccount.saveTimeCardDuration(lUsed);
    }

    private static void setRemainSeconds(long lSes) {
        UserAccount.saveTimeCardRemain(lSes);
    }

    /**
     * Rounds stored used seconds up to a whole minute: 61 becomes 120 and 120 stays 120. A
     * negative value is left as is, because its remainder is not positive.
     */
    public static long getUsedSeconds() {
        long lUsed = UserAccount.getTimeCardDuration();
        long mod = lUsed % 60;
        if (mod > 0) {
            lUsed += (60 - mod);
        }
        return lUsed;
    }

    /**
     * Rounds remaining seconds down to a whole minute: 119 becomes 60. A negative value keeps its
     * value, because its remainder is not positive.
     */
    private static long getRemainSeconds() {
        long lRemain = UserAccount.getTimeCardRemain();
        long mod = lRemain % 60;
        if (mod > 0) {
            lRemain -= mod;
        }
        return lRemain;
    }

    public static long getRemainMinutes() {
        long lRemain = getRemainSeconds();

        return lRemain / 60;
    }

    /**
     * Uses the remaining whole minutes. If that is zero or less and nobody is logged in, it falls
     * back to the "timecard_remain" preference, read as seconds. Values from 1 to 59 are printed
     * as they are; anything else is split into hours and minutes, e.g. 150 gives 2 and 30, with
     * the minutes added only when non-zero, and 0 gives "0".
     */
    public static String getRemainTimeText() {
        String sTimeText = "";
        long lMin = getRemainSeconds() / 60;
        if (lMin <= 0 && !AccountManager.getInstance().isLoggedIn()) {
            Context context = com.qihoo.freewifi.Application.getInstance();
            String remainTime = PrefsUtil.getString(context, "timecard_remain", "0");
            long remailSeconds = Util.getLong(remainTime);
            lMin = remailSeconds / 60;
        }
        if (lMin > 0 && lMin < 60) {
            sTimeText += String.valueOf(lMin);
        } else {
            int hr = (int) lMin / 60;
            int min = (int) lMin % 60;
            if (min > 0) {
                sTimeText += (String.valueOf(hr) + "" + min + "");
            } else {
                sTimeText += String.valueOf(hr);
            }
        }
        return sTimeText;
    }

    /**
     * Same fallback as getRemainTimeText. Zero minutes returns {"0", null}. Under an hour the
     * minutes go in slot 0. Above that, whole hours print plainly, and other values are printed as
     * hours with one decimal: 90 gives "1.5", while 61 gives 1.0166… and prints "1".
     */
    public static String[] getRemainTimeParts() {
        String[] sTime = new String[2];
        long lMin = getRemainSeconds() / 60;
        if (lMin <= 0 && !AccountManager.getInstance().isLoggedIn()) {
            Context context = com.qihoo.freewifi.Application.getInstance();
            String remainTime = PrefsUtil.getString(context, "timecard_remain", "0");
            long remailSeconds = Util.getLong(remainTime);
            lMin = remailSeconds / 60;
        }
        if (lMin == 0) {
            sTime[0] = "0";
        } else if (lMin > 0 && lMin < 60) {
            sTime[0] = "" + lMin;
            sTime[1] = "";
        } else {
            int hr = (int) lMin / 60;
            int min = (int) lMin % 60;
            if (min > 0) {
                // hours with one decimal place
                double hour = lMin / 60.0;
                DecimalFormat format = new DecimalFormat("#.#");
                String f1 = format.format(hour);
                sTime[0] = f1 + "";
                sTime[1] = "";
            } else {
                sTime[0] = "" + hr;
                sTime[1] = "";
            }
        }

        return sTime;
    }

    /**
     * Used minutes after rounding up; zero minutes gives an empty string, and whole hours omit the
     * minutes part.
     */
    public static String getUsedTimeText() {
        String sTimeText = "";
        long lMin = getUsedSeconds() / 60;

        if (lMin > 0) {
            if (lMin < 60) {
                sTimeText += String.valueOf(lMin);
            } else {
                int hr = (int) lMin / 60;
                int min = (int) lMin % 60;
                if (min > 0) {
                    sTimeText += (String.valueOf(hr) + "" + min + "");
                } else {
                    sTimeText += String.valueOf(hr);
                }
            }
        }

        return sTimeText;
    }

    public static SpannableStringBuilder usedTimeSpannable(Context context) {
        String text = getUsedTimeText();
        SpannableStringBuilder noteUsedTimeText = new SpannableStringBuilder(text);
        if (text.contains("") && text.contains("")) {
            int loc = text.indexOf("");
            int loc1 = text.indexOf("");
            noteUsedTimeText.setSpan(new AbsoluteSizeSpan(Util.dpToPx(12, context)), loc,
                    Math.min(loc + 2, text.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            noteUsedTimeText.setSpan(new AbsoluteSizeSpan(Util.dpToPx(12, context)), loc1,
                    Math.min(loc1 + 2, text.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (text.contains("") && !text.contains("")) {
            int loc = text.indexOf("");
            noteUsedTimeText.setSpan(new AbsoluteSizeSpan(Util.dpToPx(12, context)), loc,
                    loc + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            int loc = text.indexOf("");
            noteUsedTimeText.setSpan(new AbsoluteSizeSpan(Util.dpToPx(12, context)), loc,
                    loc + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return noteUsedTimeText;
    }

    /**
     * First sends the pending counter, with the current time in ms as its key. Then each usetime
     * table row of the logged-in user is sent again, each with a UsetimeRemoveCallback keyed by
     * the row's time.
     */
    public static void syncUsedTime() {
        long to_syn = getUsedToSync();
        Logger.d(TAG, "synUsedNow call " + to_syn);
        if (to_syn > 0) {
            // Cleared before sending: a failed send lands in the usetime table through
            // UsedTimeSyncCallback instead, and time added meanwhile builds up toward the next
            // sync.
            setUsedToSync(0);
            long s = System.currentTimeMillis();
            Logger.d(TAG, "synUsedNow: d " + to_syn + "" + s);
            WifiRequests.syncTime(to_syn, s, new UsedTimeSyncCallback(s, to_syn));
        }
        String id = AccountManager.getInstance().getUserId();
        if (!"0".equals(id)) {
            UsetimeQuery query = new UsetimeQuery();
            query.setQids(new String[] {
                id
            });
            UsetimeCursor cursor = query.query(Application.getInstance().getContentResolver());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long duration = cursor.getDuration();
                    long time = cursor.getTime();
                    Logger.d(TAG, "synUsedNow table: d " + duration + "" + time);
                    WifiRequests.syncTime(duration, time, new UsetimeRemoveCallback(time));
                }
                cursor.close();
            }
        }
    }

    /**
     * Does nothing for user id "0"; the key includes the user id, so each account keeps its own
     * counter.
     */
    private static void setUsedToSync(long lUsed) {
        String id = AccountManager.getInstance().getUserId();
        if (!"0".equals(id)) {
            Context context = com.qihoo.freewifi.Application.getInstance();
            PrefsUtil.putLong(context, "timecard_used_tosyn_" + id, lUsed);
        }
    }

    /**
     * Accepts only 1 to 1800 seconds; other amounts are ignored. e.g. adding 300 to used 600,
     * remain 3000 and pending 0 gives 900, 2700 and 300, working on the raw, unrounded stored
     * values.
     */
    public static void addUsedTime(long lUsed) {
        if (lUsed > 0 && lUsed <= 1800) {
            long lToUsed = UserAccount.getTimeCardDuration();
            setUsedSeconds(lToUsed + lUsed);
            long lRemain = UserAccount.getTimeCardRemain();
            setRemainSeconds(lRemain - lUsed);
            long to_syn = getUsedToSync();
            setUsedToSync(to_syn + lUsed);
        }
    }

    /**
     * Milliseconds stamp read back by onDisconnect; 0 means no session is being timed.
     */
    public static void setUsedToSyncTime(long lTime) {
        Context context = com.qihoo.freewifi.Application.getInstance();
        PrefsUtil.putLong(context, "timecard_used_tosyn_time_l", lTime);
    }

    public static long getUsedToSyncTime() {
        Context context = com.qihoo.freewifi.Application.getInstance();
        long used = PrefsUtil.getLong(context, "timecard_used_tosyn_time_l", 0L);
        return used;
    }

    public static void setConnectTime(long ct) {
        Context context = com.qihoo.freewifi.Application.getInstance();
        PrefsUtil.putLong(context, "timecard_connect_time", ct);
    }

    public static long getConnectTime() {
        Context context = com.qihoo.freewifi.Application.getInstance();
        long used = PrefsUtil.getLong(context, "timecard_connect_time", 0L);
        return used;
    }

    /**
     * Returns 0 for user id "0" without reading preferences.
     */
    private static long getUsedToSync() {
        String id = AccountManager.getInstance().getUserId();
        if (!"0".equals(id)) {
            Context context = com.qihoo.freewifi.Application.getInstance();
            long used = PrefsUtil.getLong(context, "timecard_used_tosyn_" + id, 0L);
            return used;
        } else {
            return 0;
        }
    }

    /**
     * Total usage held locally and not yet confirmed: the pending counter plus the duration of
     * every usetime row for the current user.
     */
    public static long getLocalUsedTime() {
        long to_syn = getUsedToSync();
        String id = AccountManager.getInstance().getUserId();
        if (!"0".equals(id)) {
            UsetimeQuery query = new UsetimeQuery();
            query.setQids(new String[] {
                id
            });
            UsetimeCursor cursor = query.query(Application.getInstance().getContentResolver());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    to_syn += cursor.getDuration();
                }
                cursor.close();
            }
        }
        Logger.d(TAG, "getLocalUsedTime:" + to_syn);
        return to_syn;
    }

    /**
     * Clears the connect time, turns the elapsed ms since the stored stamp into seconds and adds
     * them, then clears the stamp. e.g. stamp 1 000 000 and now 1 600 000 adds 600 s, while a gap
     * over 1800 s is dropped by addUsedTime.
     */
    public static void onDisconnect() {
        Logger.d(TAG, "diconnect");
        setConnectTime(0);

        long u = getUsedToSyncTime();
        if (u > 0) {
            long now = System.currentTimeMillis();
            u = now - u;
            u /= 1000;
            addUsedTime(u);
        }
        setUsedToSyncTime(0);
    }

    public static void logTimeDebug() {
        Logger.d(TAG, "debugTime getUsedToSynTime: " + getUsedToSyncTime());
        Logger.d(TAG, "debugTime getUsedToSyn: " + getUsedToSync());
        Logger.d(TAG, "debugTime getUsed_Second: " + getUsedSeconds());
        Logger.d(TAG, "debugTime Remain_Second: " + getRemainSeconds() + " min:"
                + getRemainSeconds() / 60);
    }

    /**
     * Inserts a row only for a user id other than "0", positive duration and time, and no existing
     * row with the same time, so time works as a unique key. Returns true only when the insert
     * yields a URI.
     */
    static boolean addUsetimeToTable(String qid, long duration, long time) {
        boolean succ = false;
        if (!"0".equals(qid)) {
            if (duration > 0 && time > 0) {
                UsetimeQuery query = new UsetimeQuery();
                query.setTimes(new long[] {
                    time
                });
                UsetimeCursor cursor = query.query(Application.getInstance().getContentResolver());
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.close();
                        return succ;
                    } else {
                        cursor.close();
                    }
                }
                Logger.d(TAG, "addUsetimeToTable->qid:" + qid + ",duration:" + duration
                        + ",time:" + time);
                UsetimeRecord record = new UsetimeRecord();
                record.setQid(qid);
                record.setDuration(duration);
                record.setTime(time);
                Uri uri = record.insert(Application.getInstance().getContentResolver());
                if (uri != null) {
                    succ = true;
                }
            }
        }
        return succ;
    }

    /**
     * Deletes every row with this time; returns true when at least one row was removed.
     */
    static boolean deleteUsetimeFromTable(long time) {
        UsetimeQuery query = new UsetimeQuery();
        query.setTimes(new long[] {
            time
        });
        int row = query.delete(Application.getInstance().getContentResolver());
        if (row > 0) {
            return true;
        }
        return false;

    }
}
