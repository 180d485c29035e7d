package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.HostUtils;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.MD5Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Decides whether a URL's host is on a fixed suffix list, and opens URLs in a browser chosen from
 * the installed handlers.
 */
public class BrowserUrlOpener {
    private static final String TAG = UtilNames.getPCWifiUtilName();

    /**
     * Matches only subdomains: "a.portal.example" gives true, but the bare "portal.example" gives
     * false because of the leading dot. Any exception while parsing gives false.
     */
    public static boolean isTrustedHost(String url) {
        boolean result = false;
        try {
            String host = HostUtils.getHost(url);
            if (host != null && (host.endsWith(".portal.example") || host.endsWith(".search.example") || host.endsWith(".services.example") || host.endsWith(".games.example"))) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns 0 once an activity has been started, and 1 when no target can be chosen or any step
     * throws.
     */
    public static int openUrl(String url) {
        Context context;
        context = Application.getContext();
        int result = 0;
        try {
            Uri uri = Uri.parse(url);
            Intent intent2 = new Intent("android.intent.action.VIEW", uri);
            PackageManager packageManager = context.getPackageManager();
            // Only activities that accept implicit VIEW intents are listed.
            List<ResolveInfo> browsers = packageManager.queryIntentActivities(intent2, PackageManager.MATCH_DEFAULT_ONLY);
            ArrayList<String> browserList = new ArrayList<>(browsers.size());
            String systemBrowser = "";
            Iterator<ResolveInfo> it = browsers.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ResolveInfo info = it.next();
                String packageName = info.activityInfo.packageName;
                // Open the known browser directly when its signing certificate matches
                if (packageName.equals("com.qihoo.browser") && "5B252A142A450B34BD3253ACB51882BD".equals(getSignatureMd5(context.getApplicationContext(), "com.qihoo.browser"))) {
                    intent2.setPackage("com.qihoo.browser");
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed because the application context
                    // is not an activity.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                    // Leaving the loop with the package set makes the fallback block below skip,
                    // so the URL is opened only once.
                    break;
                }
                // A NameNotFoundException here ends the whole call with 1.
                if (isSystemApp(packageManager.getApplicationInfo(packageName, 0))) {
                    // When several system apps match, the last one listed wins.
                    systemBrowser = packageName;
                }
                browserList.add(packageName);
            }
            // Fallback order: the user's preferred VIEW handler, then a system browser, then the
            // only handler. With several handlers and none of these, no activity is started.
            if (TextUtils.isEmpty(intent2.getPackage())) {
                String findPreferredPackage = findPreferredPackage(packageManager, browserList);
                if (!TextUtils.isEmpty(findPreferredPackage)) {
                    intent2.setPackage(findPreferredPackage);
                } else if (!TextUtils.isEmpty(systemBrowser)) {
                    intent2.setPackage(systemBrowser);
                } else if (browsers.size() == 1) {
                    intent2.setPackage(browsers.get(0).activityInfo.applicationInfo.packageName);
                } else {
                    return 1;
                }
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
            }
            browserList.clear();
        } catch (Exception e2) {
            result = 1;
        }
        return result;
    }

    /**
     * Returns the package of the first preferred VIEW activity that is also among the listed
     * browsers, or null when there is none.
     */
    private static String findPreferredPackage(PackageManager pm, ArrayList<String> packageList) {
        List<IntentFilter> filters = new ArrayList<>();
        filters.add(new IntentFilter("android.intent.action.VIEW"));
        List<ComponentName> prefActList = new ArrayList<>();
        pm.getPreferredActivities(filters, prefActList, null);
        if (!prefActList.isEmpty()) {
            String str = null;
            Iterator<ComponentName> it = prefActList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ComponentName item = it.next();
                if (packageList.contains(item.getPackageName())) {
                    str = item.getPackageName();
                    break;
                }
            }
            if (str == null) {
                str = null;
            }
            return str;
        }
        return null;
    }

    private static boolean isSystemApp(ApplicationInfo appInfo) {
        // Flag 1 is FLAG_SYSTEM and 128 is FLAG_UPDATED_SYSTEM_APP, so updated system apps still
        // count.
        return (appInfo.flags & 1) != 0 || (appInfo.flags & 128) != 0;
    }

    /**
     * Digests only the first signature (64 is GET_SIGNATURES). Returns null on any failure.
     */
    private static String getSignatureMd5(Context context, String packageName) {
        String digest;
        digest = null;
        try {
            Signature[] sigs = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            digest = MD5Utils.getMD5(sigs[0].toByteArray());
        } catch (Exception e) {
            Logger.d(TAG, e.getMessage());
        }
        return digest;
    }
}
