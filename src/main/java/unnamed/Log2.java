package unnamed;

import android.util.Log;

/**
 * Debug log of the HTTP header parser.
 */
public class Log2 {

    public static void log(String msg) {
        Log.d("HttpHeader", msg);
    }
}
