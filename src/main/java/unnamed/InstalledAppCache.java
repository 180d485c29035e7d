/*
 * Keeps a process-wide map from package name to InstalledAppInfo for installed apps other than
 * this one, and tells registered listeners about later installs and removals. init stores the
 * application context and triggers a full load. loadInstalledApps fills the map from
 * PackageManager, then registers PackageChangeReceiver, which feeds addApp and removeApp. All
 * state is static and the map and queue are concurrent collections, so the receiver and other
 * callers share them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class InstalledAppCache {
    /**
     * Application context set by init. It is null until then, and isAppInstalled and the receiver
     * registration both read it.
     */
    public static Context context = null;
    static final String logTag = UtilNames.getLocalAppUtilsName();
    /**
     * -1 before init, 0 after init, 1 while loading, 2 once loaded.
     */
    private static int loadState = -1;
    private static final Map<String, InstalledAppInfo> appMap = new ConcurrentHashMap();
    /**
     * Listeners are notified in insertion order by addApp and removeApp.
     */
    private static Queue<InstalledAppListener> listeners = new ConcurrentLinkedQueue();

    private static void setState(int i) {
        loadState = i;
    }

    public static boolean isLoaded() {
        // True only at state 2. At states 0 and 1 the map may be empty or partly filled.
        return loadState > 1;
    }

    public static void init(Context context) {
        // Only the first call has an effect, because later calls find a state other than -1. The
        // state is set to 0 first because loadInstalledApps ignores calls while it is still -1.
        if (loadState == -1) {
            setState(0);
            InstalledAppCache.context = context.getApplicationContext();
            loadInstalledApps(InstalledAppCache.context);
        }
    }

    private static void registerPackageReceiver(Context context) {
        PackageChangeReceiver packageChangeReceiver = new PackageChangeReceiver();
        Logger.d(logTag, "\u6ce8\u518c\u5e94\u7528\u53d8\u5316\u901a\u77e5");
        IntentFilter intentFilter = new IntentFilter();
        // Package broadcasts carry a package: data URI, so the filter must declare that scheme for
        // them to match.
        intentFilter.addDataScheme("package");
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        try {
            context.registerReceiver(packageChangeReceiver, intentFilter);
            // The external-apps broadcast gets its own filter with no data scheme, and is
            // registered only on API level 8 and above. Registration errors are swallowed, which
            // leaves the cache without live updates.
            if (Build.VERSION.SDK_INT >= 8) {
                IntentFilter intentFilter2 = new IntentFilter();
                intentFilter2.addAction("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE");
                context.registerReceiver(packageChangeReceiver, intentFilter2);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Returns a new list built from the map's values, in no set order. It is empty until loading
     * finishes.
     */
    public static List<InstalledAppInfo> getApps(Context context) {
        List<InstalledAppInfo> arrayList = new ArrayList();
        if (isLoaded()) {
            for (Map.Entry value : appMap.entrySet()) {
                arrayList.add((InstalledAppInfo) value.getValue());
            }
        }
        return arrayList;
    }

    public static boolean isAppInstalled(String packageName) {
        // Starts as true, so only the not-found paths below turn it false.
        boolean installed = true;
        if (packageName == null) {
            return false;
        }
        // This app always counts as installed even though the full load skips it. This check
        // requires init to have set context.
        if (context.getPackageName().equals(packageName)) {
            return true;
        }
        // Once loaded, the answer comes from the map. Before that, PackageManager is asked
        // directly, and NameNotFoundException means not installed.
        if (isLoaded()) {
            installed = appMap.containsKey(packageName);
        } else {
            try {
                if (context.getPackageManager().getPackageInfo(packageName, 0) == null) {
                    installed = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        }
        Logger.d("isApkInstalled", packageName + " , " + installed);
        return installed;
    }

    public static void removeApp(Context context, String packageName) {
        // An empty or null name does nothing. Listeners hear only about packages that were
        // actually in the map.
        if (!TextUtils.isEmpty(packageName)) {
            InstalledAppInfo removed = appMap.remove(packageName);
            if (removed != null && !listeners.isEmpty()) {
                for (InstalledAppListener listener : listeners) {
                    listener.onAppRemoved(packageName);
                }
            }
        }
    }

    public static void addApp(Context context, String packageName) {
        // Creates an entry holding only the package name, replacing any existing one, and notifies
        // listeners even on a replacement. Unlike the full load, flags and label are left unset.
        InstalledAppInfo appInfo = new InstalledAppInfo();
        appInfo.packageName = packageName;
        appMap.put(packageName, appInfo);
        if (appInfo != null && !listeners.isEmpty()) {
            for (InstalledAppListener listener : listeners) {
                listener.onAppAdded(appInfo);
            }
        }
    }

    public static void loadInstalledApps(Context context) {
        // Does nothing before init. The map is cleared first, so a repeat call rebuilds it from
        // scratch. A PackageManager failure is swallowed and keeps whatever was read so far, and
        // the state still ends at 2.
        if (loadState != -1) {
            setState(1);
            appMap.clear();
            PackageManager packageManager = Application.getInstance().getPackageManager();
            try {
                List<PackageInfo> installedPackages = packageManager.getInstalledPackages(512);
                if (installedPackages != null) {
                    for (PackageInfo packageInfo : installedPackages) {
                        // Skips this app's own package and any package whose info could not be
                        // built.
                        if (!isSelfPackage(packageInfo.applicationInfo, context)) {
                            InstalledAppInfo buildAppInfo = buildAppInfo(context, packageManager, packageInfo);
                            if (buildAppInfo != null) {
                                appMap.put(packageInfo.packageName, buildAppInfo);
                            }
                        }
                    }
                }
            } catch (Throwable th) {
            }
            registerPackageReceiver(InstalledAppCache.context);
            setState(2);
        }
    }

    @SuppressLint({"NewApi"})
    public static InstalledAppInfo buildAppInfo(Context context, PackageManager packageManager, PackageInfo packageInfo) {
        InstalledAppInfo appInfo3;
        try {
            // The label is set to the package name. Any exception, for example a package with no
            // applicationInfo, yields null, and the caller skips that package.
            appInfo3 = new InstalledAppInfo();
            appInfo3.packageName = packageInfo.packageName;
            appInfo3.flags = packageInfo.applicationInfo.flags;
            appInfo3.label = packageInfo.packageName;
        } catch (Throwable th) {
            appInfo3 = null;
        }
        return appInfo3;
    }

    public static boolean isSelfPackage(ApplicationInfo applicationInfo, Context context) {
        // True only when both arguments and the package name are non-null and that name equals the
        // context's package.
        return (applicationInfo == null || context == null || applicationInfo.packageName == null || !applicationInfo.packageName.equals(context.getPackageName())) ? false : true;
    }

    public static void addListener(InstalledAppListener installedAppListener) {
        // A listener already in the queue, compared by equals, is not added again.
        if (!listeners.contains(installedAppListener)) {
            listeners.add(installedAppListener);
        }
    }
}
