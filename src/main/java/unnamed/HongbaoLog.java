package unnamed;

import android.util.Log;

/**
 * Error logging of the red-packet helper.
 */
public class HongbaoLog {

    public static void logError(String tag, String msg) {
        Log.e(tag, msg == null ? "" : msg);
    }

    public static void logErrorWithCause(String tag, String msg, Exception e) {
        Log.e(tag, msg == null ? "" : msg, e);
    }
}
