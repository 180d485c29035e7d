package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Loads a native library by name: first through the system search path, then from the app's
 * own native library folder. Returns whether it is loaded.
 */
public final class LibraryLoader {

    private LibraryLoader() {
    }

    public static boolean load(Context context, String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable tr) {
            LogHelper.log("LibraryLoader", "loadLibrary " + name + " err " + tr);
        }
        if (context == null || context.getApplicationInfo() == null
                || context.getApplicationInfo().nativeLibraryDir == null) {
            return false;
        }
        File file = new File(context.getApplicationInfo().nativeLibraryDir, System.mapLibraryName(name));
        if (!file.exists()) {
            return false;
        }
        try {
            System.load(file.getAbsolutePath());
            return true;
        } catch (Throwable tr) {
            LogHelper.log("LibraryLoader", "load " + file + " err " + tr);
            return false;
        }
    }
}
