/*
 * Holds one process-wide SharedPreferences file opened in private mode; init must run first, and
 * getPrefs returns null until it does.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHolder {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("wftapi_open_data", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs() {
        return prefs;
    }

}
