/*
 * Holds one Context for the whole process, set once when the class is first loaded, from
 * Application.a().
 */
package unnamed;

import android.content.Context;

import com.qihoo.freewifi.Application;

public class AppGlobals {
    public static Context appContext;
    public static final String TAG = AppGlobals.class.getSimpleName();

    static {
        appContext = Application.a();
    }

}
