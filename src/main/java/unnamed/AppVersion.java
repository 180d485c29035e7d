/*
 * Supplies version numbers from the package manager. The two "Of" methods look up any package on
 * every call and fall back to 0 or an empty name when the lookup fails. The no-argument getters
 * read this app's own version once through loadVersionInfo and then serve the static cached
 * values.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.qihoo.freewifi.Application;

public class AppVersion {

    private static int cachedVersionCode = -1;
    private static String cachedVersionName = null;

    /**
     * Any failure, including a package that is not installed, yields 0 instead of an exception, so
     * callers cannot tell "missing" from version 0.
     */
    public static int getVersionCodeOf(String pkgName) {
        int versionCode = 0;

        try {
            versionCode = Application.getInstance().getPackageManager().getPackageInfo(pkgName, 0).versionCode;
        } catch (Exception e) {}

        return versionCode;
    }

    /**
     * Like getVersionCodeOf, but returns an empty string when the lookup fails.
     */
    public static String getVersionNameOf(String pkgName) {
        String versionName = "";

        try {
            versionName = Application.getInstance().getPackageManager().getPackageInfo(pkgName, 0).versionName;
        } catch (Exception e) {}

        return versionName;
    }

    public static int getVersionCode() {
        loadVersionInfo();
        return cachedVersionCode;
    }

    public static String getVersionName() {
        loadVersionInfo();
        return cachedVersionName;
    }

    /**
     * A null cachedVersionName marks "not loaded yet". On failure the fallback values 1 and
     * "1.0-default" are stored, so a failed lookup is not retried on later calls.
     */
    private static void loadVersionInfo() {
        if (cachedVersionName == null) {
            try {
                Context context = Application.getInstance();
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0
                );
                cachedVersionCode = packageInfo.versionCode;
                cachedVersionName = packageInfo.versionName;
            } catch (Exception e) {
                cachedVersionCode = 1;
                cachedVersionName = "1.0-default";
            }
        }
    }

}
