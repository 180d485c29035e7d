package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

/**
 * Front of the stats SDK for the app: screen sessions (onResume/onPause of every activity), the
 * record header, the SDK's own error reports, and the logging switch.
 */
public class ErrorReporter {

    private static final String TAG = "QHStatAgent";

    /** Settings keys of the running session. */
    static final String KEY_LAST_PAUSE = "LastPauseTime";

    private static volatile boolean loggingEnabled = false;
    private static volatile boolean sendFailed = false;

    /** The screen on top and when it came up; set by onResume, used by onPause. */
    private static String currentPage;
    private static long resumeTime;

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    /** Debug output of the upload follows the logging switch. */
    public static boolean isDebug() {
        return loggingEnabled;
    }

    /** Whether the last upload attempt failed. */
    public static void setSendFailed(boolean failed) {
        sendFailed = failed;
    }

    static boolean isSendFailed() {
        return sendFailed;
    }

    /**
     * A screen came up. Starts a new session when none is running or the app was away longer
     * than the continue-session time.
     */
    public static void onResume(Activity activity) {
        try {
            Context context = activity.getApplicationContext();
            SdkConfig.init(context);
            long now = System.currentTimeMillis();
            long lastPause = PrefStore.getLong(context, KEY_LAST_PAUSE, 0L);
            String session = StatSdkHelper.getSessionId(context);
            if (session.length() == 0 || now - lastPause > SdkConfig.getContinueSessionMillis(context)) {
                PrefStore.putString(context, StatSdkHelper.KEY_SESSION, UUID.randomUUID().toString().replace("-", ""));
                StatSdkHelper.log(TAG, "new session");
            }
            currentPage = activity.getClass().getName();
            resumeTime = now;
        } catch (Exception e) {
            if (loggingEnabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The screen went away: records the visit (screen, session, start, duration) as an activity
     * event.
     */
    public static void onPause(Activity activity) {
        try {
            Context context = activity.getApplicationContext();
            long now = System.currentTimeMillis();
            PrefStore.putLong(context, KEY_LAST_PAUSE, now);
            String page = activity.getClass().getName();
            long start = page.equals(currentPage) ? resumeTime : now;
            JSONObject data = new JSONObject();
            data.put("session", StatSdkHelper.getSessionId(context));
            data.put("start", start);
            data.put("duration", now - start);
            ReportFacade.reportActivity(context, page, data, EventLevel.L5);
            currentPage = null;
        } catch (Exception e) {
            if (loggingEnabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Header of an upload record: app, device and session count. Items the item limit forbids are
     * removed later by the store's filter. {@code exception} marks the header of a record that
     * carries exceptions.
     */
    public static JSONObject buildHeader(Context context, boolean exception) {
        JSONObject hdr = new JSONObject();
        try {
            SdkConfig.init(context);
            hdr.put("pk", context.getPackageName());
            hdr.put("v", StatSdkHelper.getVersionName(context));
            hdr.put("did", SdkConfig.getDcsdid(context));
            hdr.put("m2", SdkConfig.getM2(context));
            hdr.put("tt", EventUploader.getSessionCount(context));
            hdr.put("sn", 0);
            hdr.put("os", "android " + Build.VERSION.RELEASE);
            hdr.put("mo", Build.MODEL);
            hdr.put("mf", Build.MANUFACTURER);
            hdr.put("br", Build.BRAND);
            hdr.put("bo", Build.BOARD);
            hdr.put("la", Locale.getDefault().getLanguage());
            hdr.put("co", Locale.getDefault().getCountry());
            hdr.put("tz", SdkConfig.getTimeZoneOffsetHours());
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                hdr.put("op", tm.getNetworkOperator());
            }
            hdr.put("ts", System.currentTimeMillis());
            if (exception) {
                hdr.put("ex", 1);
            }
        } catch (Exception e) {
            if (loggingEnabled) {
                e.printStackTrace();
            }
        }
        return hdr;
    }

    /**
     * Reports an error of the SDK itself ({@code tag} "dcsdk") as an exception record. It is
     * stored from a thread of its own, since callers may be holding the store.
     */
    public static void report(Context context, String stackTrace, String tag) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        final String name = tag;
        final JSONObject record = OfflineReportBuilder.build(stackTrace, "error",
                StatSdkHelper.getTimeName(appContext), System.currentTimeMillis(), StatSdkHelper.getSessionId(appContext));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ReportFacade.reportException(appContext, name, record, false);
                } catch (Exception e) {
                    if (loggingEnabled) {
                        e.printStackTrace();
                    }
                }
            }
        }, "dcsdk").start();
    }

    /** Same as {@link #report}: the name the file store uses. */
    public static void reportError(Context context, String stackTrace, String tag) {
        report(context, stackTrace, tag);
    }
}
