package unnamed;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the stats SDK: debug log, record encoding, flags, the session id and the report
 * policy.
 */
public class StatSdkHelper {

    /** Settings key of the report policy; see {@link #getReportPolicyMode}. */
    static final String KEY_REPORT_POLICY = "ReportPolicy";
    /** Settings key of the current session id. */
    static final String KEY_SESSION = "SessionId";

    /** Debug log, written only while logging is on. */
    public static void log(String tag, String msg) {
        if (ErrorReporter.isLoggingEnabled()) {
            Log.d(tag, msg == null ? "null" : msg);
        }
    }

    /**
     * Encodes one record for the cache files and the upload: URL-safe Base64 of the UTF-8 text on
     * one line, so records can be kept one per line and sent as a form value.
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            return "";
        }
    }

    /** Reverse of {@link #encode}; "" when the text is not an encoded record. */
    public static String decode(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        try {
            return new String(Base64.decode(text.trim(), Base64.URL_SAFE | Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reads one cached record: the upload lists the cache as its encoded lines, so this returns
     * the record's JSON text ("{}" for an empty one).
     */
    public static String readFile(String record) {
        String text = decode(record);
        return text.length() == 0 ? "{}" : text;
    }

    /** True when bit {@code bit} of {@code flags} is set. */
    public static boolean hasFlag(long flags, int bit) {
        return bit >= 0 && bit < 64 && ((flags >> bit) & 1L) == 1L;
    }

    /** Same as {@link #hasFlag(long, int)}. */
    public static boolean isEnabled(long flags, int bit) {
        return hasFlag(flags, bit);
    }

    public static String getStackTrace(Exception e) {
        return stackTraceToString(e);
    }

    public static String stackTraceToString(Exception e) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);
        printWriter.close();
        return writer.toString();
    }

    /** The current time as text, naming a crash record. */
    public static String getTimeName(Context context) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The app's version name, "" when unknown. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The current session id ({@link ErrorReporter} starts a new one when the app comes back
     * after a pause longer than the continue-session time); "" before the first session.
     */
    public static String getSessionId(Context context) {
        return PrefStore.getString(context, KEY_SESSION, "");
    }

    /**
     * How stored records are uploaded: 1 = by the background network service (started whenever a
     * record is stored); any other value leaves them in the cache.
     */
    public static int getReportPolicyMode(Context context) {
        return (int) PrefStore.getLong(context, KEY_REPORT_POLICY, 1L);
    }

    /**
     * Seconds that records of {@code level} wait before being moved to the upload, taken from
     * the interval set for the current network (Wi-Fi, 2G, 3G or 4G; unknown and no network use
     * the 2G interval, the longest).
     */
    public static long getMergeInterval(Context context, EventLevel level) {
        int type = ConnectivityUtils.getNetworkType(context);
        switch (type) {
            case 1:
                return SdkConfig.getWTimes(context, level);
            case 3:
                return SdkConfig.getG3Times(context, level);
            case 4:
                return SdkConfig.getG4Times(context, level);
            default:
                return SdkConfig.getG2Times(context, level);
        }
    }
}
