/*
 * Checks whether a package is installed by asking PackageManager for its info with no flags; any
 * exception, including NameNotFoundException for an unknown name, gives false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageUtils{
    public static boolean isPackageInstalled(Context context, String pkgName) {
        if (null == context.getPackageManager()) {
            return false;
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(pkgName, 0);
        } catch (Exception e) {
        }
        return packageInfo != null;
    }
}
