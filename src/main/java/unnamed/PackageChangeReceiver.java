/*
 * Turns system package broadcasts into InstalledAppCache updates. Installs and updates call
 * addApp, uninstalls call removeApp, and apps on external storage that become available are added
 * one by one. For the add, replace and remove actions, the package name is taken from the intent's
 * data string after its scheme.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.freewifi.utils.Logger;

final class PackageChangeReceiver extends BroadcastReceiver {
    PackageChangeReceiver() {
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.d(InstalledAppCache.logTag, "onReceive >> action: " + action);
        String dataString;
        String substring;
        if ("android.intent.action.PACKAGE_ADDED".equals(action) || "android.intent.action.PACKAGE_REPLACED".equals(action)) {
            dataString = intent.getDataString();
            if (dataString != null) {
                // Keeps the text after the first ':' (character 58). For example,
                // "package:com.example.app" gives "com.example.app". With no colon, indexOf
                // returns -1 and the whole string is kept.
                substring = dataString.substring(dataString.indexOf(58) + 1);
                if (substring != null && !"".equals(substring)) {
                    // During an update, the platform sends PACKAGE_ADDED and PACKAGE_REPLACED with
                    // EXTRA_REPLACING set to true. Only REPLACED handles that case, and ADDED is
                    // limited to fresh installs, so each event adds the package once.
                    if ("android.intent.action.PACKAGE_REPLACED".equals(action) && intent.getBooleanExtra("android.intent.extra.REPLACING", false)) {
                        Logger.d(InstalledAppCache.logTag, "replace one app > onReceive >> action: " + action + ", packageName: " + substring);
                        InstalledAppCache.addApp(context, substring);
                    } else if ("android.intent.action.PACKAGE_ADDED".equals(action) && !intent.getBooleanExtra("android.intent.extra.REPLACING", false)) {
                        Logger.d(InstalledAppCache.logTag, "install one app > onReceive >> action: " + action + ", packageName: " + substring);
                        InstalledAppCache.addApp(context, substring);
                    }
                }
            }
        } else if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
            dataString = intent.getDataString();
            if (dataString != null) {
                substring = dataString.substring(dataString.indexOf(58) + 1);
                // Removal is skipped for an empty name, for this app's own package, and for the
                // removal half of an update, which EXTRA_REPLACING marks. The later
                // PACKAGE_REPLACED re-adds an updated package instead.
                if (!(substring == null || "".equals(substring) || substring.equals(context.getPackageName()) || intent.getBooleanExtra("android.intent.extra.REPLACING", false))) {
                    Logger.d(InstalledAppCache.logTag, "uninstall one app > onReceive >> action: " + action + ", packageName: " + substring);
                    InstalledAppCache.removeApp(context, substring);
                }
            }
        } else if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
            // The changed-package-list extra names the packages that became available. A null or
            // empty array does nothing, and null or empty names inside it are skipped.
            String[] stringArrayExtra = intent.getStringArrayExtra("android.intent.extra.changed_package_list");
            if (stringArrayExtra != null && stringArrayExtra.length != 0) {
                for (int i = 0; i < stringArrayExtra.length; i++) {
                    substring = stringArrayExtra[i];
                    if (substring != null && !"".equals(substring)) {
                        Logger.d(InstalledAppCache.logTag, "replace one app > onReceive >> action: " + action + ", packageName: " + substring);
                        InstalledAppCache.addApp(context, substring);
                    }
                }
            }
        }
    }
}
