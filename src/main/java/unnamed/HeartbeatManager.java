/*
 * Keeps one heartbeat record per SSID and drives the running heartbeat with a repeating
 * AlarmManager broadcast plus a runnable on the main thread. Records are stored as an encrypted
 * JSON array that is written to both a primary file and a backup file. Every read goes through
 * loadHeartbeats, which first moves any single-record hb_v2 file into the list and then deletes
 * that file. Every write rebuilds the whole list and passes it to saveAll. startHeartbeat and
 * stopHeartbeat share the static repeatIntent, checkIntent, delayMs and running fields. Tokens are
 * compared through trimPrefix, so their first four characters are ignored.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 心跳管理器
 */
public class HeartbeatManager {
    public static final String logTag = UtilNames.getHeartbeatUtilsName();
    /**
     * Set to one tenth of the heartbeat rate on start and reset to 0 on cancel; for example, a
     * rate of 180000 gives 18000.
     */
    static int delayMs;
    /**
     * Broadcast intents built with request code 100 for the repeating alarm and 101 for the check;
     * both are null when nothing is scheduled by this process.
     */
    static PendingIntent repeatIntent = null;
    static PendingIntent checkIntent = null;
    static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read by isHeartbeatValid; it is set by startHeartbeat and setRunning and cleared by
     * stopHeartbeat and by every hb_v2 file deletion.
     */
    private static boolean running = false;
    /**
     * Posted to the main-looper handler on start and removed from it in cancelAlarms.
     */
    static Runnable checkRunnable = new HeartbeatTicker();

    /**
     * Primary store; saveAll writes the same text here and to the backup path.
     */
    private static String heartbeatFile = StorageUtils
            .getPath("ql/hb_v3");
    private static String heartbeatBackupFile = StorageUtils.getBackupPath("ql/hb_v3");

    /**
     * The request code equals customCode, and FLAG_CANCEL_CURRENT cancels any existing matching
     * PendingIntent for this action and code before creating the new one. The HeartbeatInfo is
     * attached as a Serializable extra under hb_object and is left out when null.
     */
    private static PendingIntent createPendingIntent(HeartbeatInfo objectToFire, int customCode) {
        Logger.d(logTag, "consPendingIntent: " + objectToFire);
        Context context = Application.getInstance().getApplicationContext();
        Intent intent = new Intent("com.qihoo.freewifi.nb.operators.action.HEARTBEAT");
        intent.putExtra("code", customCode);

        if (objectToFire != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("hb_object", objectToFire);
            intent.putExtras(bundle);
        }
        return PendingIntent.getBroadcast(context, customCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * 设置心跳运行状态
     */
    public static void setRunning(boolean run) {
        running = run;
    }

    /**
     * 同一账号时更新心跳的forceOfflineTime并重新启动心跳
     */
    public static void refreshHeartbeat(WlanCardInfo ci) {
        // A null card or an empty tid does nothing; the stored entry is restarted only when its
        // token matches tid after the first four characters.
        if (ci == null || TextUtils.isEmpty(ci.tid)) {
            return;
        }
        HeartbeatInfo hi = HeartbeatManager.getHeartbeatBySsid(ci.ssid);
        if (hi != null && trimPrefix(ci.tid).equals(HeartbeatManager.trimPrefix(hi.token))) {
            hi.forceOfflineTime = ci.forceOfflineTime;// 更新时间
            HeartbeatManager.startHeartbeat(hi);// 更新心跳，时间以当前时间为起点
        }
    }

    /**
     * 启动心跳
     */
    public static void startHeartbeat(HeartbeatInfo hi) {
        Logger.e(logTag, "startHeartbeat");
        // Rates under 1000 ms are rejected; the rate sets both the alarm interval and delayMs.
        if (hi == null || hi.rate < 1000) {
            return;
        }

        Logger.e(logTag, "startHeartbeat : " + hi.rate);
        running = true;
        Context ctx = Application.getInstance();
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

        // Earlier alarms are cancelled first so that only one repeating alarm stays scheduled.
        // cancelAlarms also cancels checkIntent, which is always set together with repeatIntent
        // here.
        if (repeatIntent != null) {
            cancelAlarms(am);
        }
        checkIntent = createPendingIntent(hi, 101);
        repeatIntent = createPendingIntent(hi, 100);

        delayMs = hi.rate / 10;
        handler.post(checkRunnable);

        // The first broadcast comes about 1 s from now on the elapsed-realtime clock and then
        // every hi.rate ms, waking the device; a rate of 180000 fires at +1 s, +181 s, +361 s.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000, hi.rate, repeatIntent);
        Logger.e(logTag, "startHeartbeat end");
    }


    /**
     * Precondition: checkIntent and repeatIntent are non-null, otherwise cancel throws
     * NullPointerException. Nulling them afterwards lets the next startHeartbeat see that nothing
     * is scheduled.
     */
    private static void cancelAlarms(AlarmManager am) {
        checkIntent.cancel();
        handler.removeCallbacks(checkRunnable);
        am.cancel(repeatIntent);

        delayMs = 0;
        // clear it
        checkIntent = null;
        repeatIntent = null;
    }

    /**
     * 停止心跳
     */
    public static void stopHeartbeat() {
        Logger.e(logTag, "stopHeartbeat state :" + running);
        Context ctx = Application.getInstance();
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

        // After a process restart the static fields are null while an earlier alarm may still be
        // registered. Rebuilding intents with the same action and request codes gives cancelAlarms
        // something that matches it.
        if (repeatIntent == null) {
            repeatIntent = createPendingIntent(null, 100);
        }
        if (checkIntent == null) {
            checkIntent = createPendingIntent(null, 101);
        }

        cancelAlarms(am);

        running = false;
        Logger.e(logTag, "stopHeartbeat end");
    }

    /**
     * True when the stored entry for hi.ssid has the same token after the first four characters
     * and at least rate minus 10 s has passed since its last heartbeat. For example, rate 180000
     * and a last beat 175 s ago gives 175000 >= 170000, so the result is true.
     */
    public static boolean isAlive(HeartbeatInfo hi) {
        if (hi != null) {
            HeartbeatInfo lastHi = getHeartbeatBySsid(hi.ssid);
            if (lastHi != null) {
                long d = (System.currentTimeMillis() - lastHi.lastHeartbeatTime);
                Logger.d(logTag, "timeElapse: " + d + " lastHi: " + lastHi + " hi: " + hi);
                if (d >= lastHi.rate - 10000 && HeartbeatManager.trimPrefix(hi.token).equals(HeartbeatManager.trimPrefix(lastHi.token))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Answers only while no heartbeat is running. An entry then stays valid up to rate plus 15
     * minutes after its last heartbeat; for example, rate 180000 allows up to 1080000 ms. While
     * running, or when no entry exists, the result is false.
     */
    public static boolean isHeartbeatValid(String ssid) {
        if (!running) {
            HeartbeatInfo hi = getHeartbeatBySsid(ssid);

            if (hi != null) {
                long timeElapsed = System.currentTimeMillis() - hi.lastHeartbeatTime;
                if (timeElapsed > hi.rate + 900000) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 心跳仍有效时重新启动该ssid的心跳
     */
    public static void stopHeartbeatFor(String ssid) {
        // Because isHeartbeatValid is false while running, this restarts only when no heartbeat is
        // currently running.
        if (isHeartbeatValid(ssid)) {
            startHeartbeat(getHeartbeatBySsid(ssid));
        }
    }

    /**
     * Returns null for an empty path or a missing file and an empty string when reading throws;
     * callers treat both cases alike through TextUtils.isEmpty.
     */
    private static String readFile(String file) {
        String content = null;
        if (!TextUtils.isEmpty(file)) {
            File jsonFile = new File(file);
            if (jsonFile.exists()) {
                try {
                    content = StorageUtils.read(jsonFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    content = "";
                }
            }

        }
        return content;
    }

    /**
     * Besides removing the file, this clears running and blanks the qlink_heartbeat_info_v2
     * preference. Since loadHeartbeats calls it after migrating, any read that finds an hb_v2 file
     * also resets running.
     */
    private static void deleteHeartbeatFile(String file) {
        Logger.d(logTag, "deleteHeartInfo state : " + running);
        running = false;
        if (!TextUtils.isEmpty(file)) {
            File heartbeatFileV2 = new File(file);
            if (heartbeatFileV2.exists()) {
                heartbeatFileV2.delete();
            }
        }
        Context ctx = Application.getInstance().getBaseContext();
        PrefsUtil.putString(ctx, "qlink_heartbeat_info_v2", "");
        Logger.d(logTag, "deleteHeartInfo end");
    }

    /**
     * Decrypts a single-record hb_v2 payload and parses it as one JSON object; any failure yields
     * null.
     */
    private static HeartbeatInfo parseHeartbeatInfo(String content) {
        HeartbeatInfo heartbeat = null;
        try {
            String contentDec = DesCipherUtils.decryptWithKey(content, "hb");
            try {
                JSONObject jsonObject = new JSONObject(contentDec);
                heartbeat = fromJson(jsonObject);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heartbeat;
    }

    private static String getHeartbeatFileV2Path() {
        return StorageUtils.getPath("ql/hb_v2");
    }

    /**
     * Creates missing parent directories and deletes the old file before writing. If the
     * directories cannot be made, nothing is written, and write errors are only printed.
     */
    private static void writeFile(String file, String content) {
        if (!TextUtils.isEmpty(file)) {
            File jsonFile = new File(file);
            File parent = jsonFile.getParentFile();
            if (parent.exists() || parent.mkdirs()) {
                if (jsonFile.exists()) {
                    jsonFile.delete();
                }
                try {
                    StorageUtils.write(content, jsonFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Replaces the first entry with the same ssid by appending the new one, so updated entries
     * move to the end of the list. An info with an empty ssid is ignored.
     */
    private static void upsertHeartbeat(HeartbeatInfo info) {
        if (info == null || TextUtils.isEmpty(info.ssid)) {
            return;
        }

        List<HeartbeatInfo> hils = loadHeartbeats();
        int heartbeats = hils.size();
        for (int i = 0; i < heartbeats; i++) {
            HeartbeatInfo oldHi = hils.get(i);
            if (info.ssid.equals(oldHi.ssid)) {
                // Breaking right after the remove keeps the index loop from running past the
                // shortened list.
                hils.remove(i);
                break;
            }
        }

        hils.add(info);

        saveAll(hils);
    }

    /**
     * Saves only when an entry was removed, but always deletes the hb_v2 file, which also clears
     * running.
     */
    public static void removeHeartbeat(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return;
        }

        boolean changed = false;
        List<HeartbeatInfo> hils = loadHeartbeats();
        int heartbeats = hils.size();
        for (int i = 0; i < heartbeats; i++) {
            HeartbeatInfo oldHi = hils.get(i);
            if (ssid.equals(oldHi.ssid)) {
                hils.remove(i);
                changed = true;
                break;
            }
        }
        if (changed) {
            saveAll(hils);
        }

        String heartbeatFileV2Path = getHeartbeatFileV2Path();
        deleteHeartbeatFile(heartbeatFileV2Path);
    }

    /**
     * info must be non-null. It is merged into the stored entry for its ssid unless its
     * createdTime is older; equal times count as newer.
     */
    public static void updateHeartbeat(HeartbeatInfo info) {
        HeartbeatInfo resultHeartbeat = getHeartbeatBySsid(info.ssid);
        if ((resultHeartbeat == null) || (info.createdTime >= resultHeartbeat.createdTime)) {
            // A new entry takes its start times and cache time from info when they are positive,
            // and otherwise uses now, 900000 ms and System.nanoTime(). If info.ssid is also empty,
            // the new entry has no ssid and upsertHeartbeat drops it.
            if (resultHeartbeat == null) {
                resultHeartbeat = new HeartbeatInfo();
                if (info.startHeartbeatTime > 0) {
                    resultHeartbeat.startHeartbeatTime = info.startHeartbeatTime;
                } else {
                    resultHeartbeat.startHeartbeatTime = System.currentTimeMillis();
                }
                if(info.logonCardCacheTime > 0) {
                    resultHeartbeat.logonCardCacheTime = info.logonCardCacheTime;
                } else {
                    resultHeartbeat.logonCardCacheTime = 900000L;
                }
                if(info.startHeartbeatNanoTime > 0) {
                    resultHeartbeat.startHeartbeatNanoTime = info.startHeartbeatNanoTime;
                } else {
                    resultHeartbeat.startHeartbeatNanoTime = System.nanoTime();
                }
            }

            // Only fields that are set are copied: a non-empty token together with its
            // createdTime, a non-empty ssid, a non-negative source and rate, and a positive cache
            // time.
            if (!TextUtils.isEmpty(info.token)) {
                resultHeartbeat.token = info.token;
                resultHeartbeat.createdTime = info.createdTime;
            }
            if (!TextUtils.isEmpty(info.ssid)) {
                resultHeartbeat.ssid = info.ssid;
            }
            if (info.heartbeatSource >= 0) {
                resultHeartbeat.heartbeatSource = info.heartbeatSource;
            }
            if (info.rate >= 0) {
                resultHeartbeat.rate = info.rate;
            }
            if (info.logonCardCacheTime > 0) {
                resultHeartbeat.logonCardCacheTime = info.logonCardCacheTime;
            }
            // Refreshed on every accepted update; isAlive and isHeartbeatValid measure elapsed
            // time from it.
            resultHeartbeat.lastHeartbeatTime = System.currentTimeMillis();

            upsertHeartbeat(resultHeartbeat);
        }
    }

    /**
     * 根据ssid得到心跳数据
     */
    public static HeartbeatInfo getHeartbeatBySsid(String ssid) {
        // Loads and decrypts the store on every call and returns the first match, so each call
        // returns a new object.
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }
        List<HeartbeatInfo> hils = loadHeartbeats();
        for (HeartbeatInfo info : hils) {
            if (ssid.equals(info.ssid)) {
                return info;
            }
        }
        return null;
    }

    /**
     * True when ci.isFreshCard() holds, when no entry exists for ci.ssid, or when its token differs from
     * ci.tid after the first four characters.
     */
    public static boolean needsHeartbeat(WlanCardInfo ci) {
        // A null card or an empty tid returns false before the checks described above.
        if (ci == null || TextUtils.isEmpty(ci.tid)) {
            return false;
        }
        if (ci.isFreshCard()) {
            return true;
        }
        HeartbeatInfo hi = getHeartbeatBySsid(ci.ssid);
        return hi == null || !trimPrefix(ci.tid).equals(trimPrefix(hi.token));
    }

    /**
     * Stores a fresh entry built from the card's tid and ssid with 180000, plus a 900000 ms cache
     * time and the card's lastUpdateTime as createdTime. It skips the createdTime check that
     * updateHeartbeat applies.
     */
    public static void recordHeartbeat(WlanCardInfo card) {
        if (card != null) {
            HeartbeatInfo info = new HeartbeatInfo(card.tid, card.ssid, 180000);
            info.startHeartbeatNanoTime = System.nanoTime();
            info.startHeartbeatTime = System.currentTimeMillis();
            info.lastHeartbeatTime = System.currentTimeMillis();
            info.logonCardCacheTime = 900000L;
            info.createdTime = card.lastUpdateTime;
            upsertHeartbeat(info);
        }
    }

    /**
     * Both strings must be non-empty and of equal length, and are then compared after their first
     * four characters. For example, abcd1234 and wxyz1234 match, and two 4-character strings both
     * trim to empty and also match.
     */
    public static boolean isSameAccount(String s1, String s2) {
        boolean r = false;
        if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(s2) || s1.length() != s2.length()) {
            r = false;
        } else {
            r = trimPrefix(s1).equals(trimPrefix(s2));
        }
        return r;
    }

    /**
     * Strings that are null or four characters or shorter all become empty, so such tokens compare
     * equal to one another.
     */
    public static String trimPrefix(String s) {
        String temp = "";
        if (TextUtils.isEmpty(s) || s.length() <= 4) {
            temp = "";
        } else {
            temp = s.substring(4);
        }
        return temp;
    }

    /**
     * A null or empty list, or a JSONException, yields an empty string, so saveAll then writes
     * empty files. Otherwise the JSON array text is encrypted before returning.
     */
    private static String serializeHeartbeats(List<HeartbeatInfo> heartbeats) {
        String heatbeats = "";
        if (heartbeats != null && !heartbeats.isEmpty()) {
            try {
                JSONArray jArray = new JSONArray();
                for (HeartbeatInfo info : heartbeats) {
                    JSONObject obj = toJson(info);
                    if (obj != null) {
                        jArray.put(obj);
                    }
                }
                heatbeats = jArray.toString();
                heatbeats = DesCipherUtils.encryptWithKey(heatbeats, "hb");
            } catch (JSONException e) {
                Logger.e(logTag, e.getMessage());
            }
        }
        return heatbeats;
    }

    /**
     * The hb_v2 migration runs first: a non-empty file is parsed, written as a one-entry list that
     * replaces the primary and backup contents, and then deleted. Next the primary file is read,
     * with the backup used only when the primary is missing or empty.
     */
    private static List<HeartbeatInfo> loadHeartbeats() {
        // hb v2:
        String heartbeatFileV2Path = getHeartbeatFileV2Path();
        String content = readFile(heartbeatFileV2Path);
        if (!TextUtils.isEmpty(content)) {
            HeartbeatInfo hi2 = parseHeartbeatInfo(content);
            if (hi2 != null) {
                List<HeartbeatInfo> hils = new ArrayList<HeartbeatInfo>(Arrays.asList(hi2));
                saveAll(hils);
            }
            deleteHeartbeatFile(heartbeatFileV2Path);
        }

        List<HeartbeatInfo> result = new ArrayList<HeartbeatInfo>();
        // getHeartbeatFilePath returns null for a missing file, which readFile turns into null
        // content.
        String content2 = readFile(getHeartbeatFilePath());
        if (TextUtils.isEmpty(content2)) {
            content2 = readFile(getBackupFilePath());
            if (TextUtils.isEmpty(content2)) {
                return result;
            }
        }

        try {
            content2 = DesCipherUtils.decryptWithKey(content2, "hb");
            try {
                JSONArray jArray = new JSONArray(content2);
                if (jArray != null && jArray.length() != 0) {
                    int len = jArray.length();
                    for (int i = 0; i < len; i++) {
                        // A non-object element throws JSONException, which stops the loop; entries
                        // already parsed are still returned.
                        JSONObject obj = jArray.getJSONObject(i);
                        HeartbeatInfo hi = fromJson(obj);
                        if (hi != null) {
                            result.add(hi);
                        }
                    }
                }
            } catch (JSONException e) {
                Logger.e(logTag, e.getMessage());
            }
        } catch (Exception e1) {
            Logger.e(logTag, e1.getMessage());
        }

        return result;
    }

    /**
     * These keys must match the ones fromJson reads. Numbers are stored as JSON numbers and read
     * back through CardApi.getStringField and the Util converters.
     */
    private static JSONObject toJson(HeartbeatInfo hi) throws JSONException {
        if (hi == null)
            return null;

        JSONObject jObject = new JSONObject();
        jObject.put("t", hi.token);
        jObject.put("ssid", hi.ssid);
        jObject.put("rate", hi.rate);
        jObject.put("hbSrc", hi.heartbeatSource);
        jObject.put("lastHeartbeatTime", hi.lastHeartbeatTime);
        jObject.put("startHeartbeatTime", hi.startHeartbeatTime);
        jObject.put("startHeartbeatNanoTime", hi.startHeartbeatNanoTime);
        jObject.put("logonCardCacheTime", hi.logonCardCacheTime);
        jObject.put("tCreatedTime", hi.createdTime);
        return jObject;
    }

    private static HeartbeatInfo fromJson(JSONObject jObject) {
        if (jObject == null)
            return null;

        HeartbeatInfo hi = new HeartbeatInfo();
        hi.token = CardApi.getStringField(jObject, "t");
        hi.ssid = CardApi.getStringField(jObject, "ssid");
        hi.rate = Util.getInt(CardApi.getStringField(jObject, "rate"));
        hi.heartbeatSource = Util.getInt(CardApi.getStringField(jObject, "hbSrc"));
        hi.lastHeartbeatTime = Util.getLong(CardApi.getStringField(jObject, "lastHeartbeatTime"));
        hi.startHeartbeatTime = Util.getLong(CardApi.getStringField(jObject, "startHeartbeatTime"));
        hi.startHeartbeatNanoTime = Util.getLong(CardApi.getStringField(jObject, "startHeartbeatNanoTime"));
        hi.logonCardCacheTime = Util.getLong(CardApi.getStringField(jObject, "logonCardCacheTime"));
        hi.createdTime = Util.getLong(CardApi.getStringField(jObject, "tCreatedTime"));
        return hi;
    }

    /**
     * Both files get identical text so that loadHeartbeats can fall back to the backup.
     */
    private static void saveAll(List<HeartbeatInfo> hils) {
        final String heatbeats = serializeHeartbeats(hils);

        writeFile(heartbeatFile, heatbeats);
        writeFile(heartbeatBackupFile, heatbeats);
    }

    /**
     * Returns null when the file is absent, so readFile skips it.
     */
    private static String getHeartbeatFilePath() {
        String path = heartbeatFile;
        if (TextUtils.isEmpty(path) || !(new File(path).exists())) {
            return null;
        }
        return path;
    }

    private static String getBackupFilePath() {
        String path = heartbeatBackupFile;
        if (TextUtils.isEmpty(path) || !(new File(path).exists())) {
            return null;
        }
        return path;
    }
}
