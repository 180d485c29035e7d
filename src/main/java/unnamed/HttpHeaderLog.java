package unnamed;

import android.util.Log;

/**
 * Debug log of the HTTP header parser.
 */
public class HttpHeaderLog {

    public static void log(String msg) {
        Log.d("HttpHeader", msg);
    }
}
