/*
 * Opens or silently installs APK files, and keeps a process-wide record of packages already
 * opened. openApkFile only acts on a non-empty file whose package name, as
 * AndroidUtil.getPackageName reports it for the path, matches pkgName. It builds a view intent
 * with the package-archive MIME type, checks that some activity resolves it, starts it, and then
 * records the package through rememberPath. install runs "pm install -r" as a child process,
 * blocks until it exits, and reports the outcome to the listener. The record is a synchronized
 * map, and every access also holds lock.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.utils.AndroidUtil;
import com.qihoo.freewifi.utils.Logger;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApkInstaller {

    private static final String logTag = UtilNames.getOpenUtilName();
    /**
     * Holding this lock makes the contains-then-put in rememberPath a single step with respect to
     * isPathRemembered.
     */
    private static Object lock = new Object();

    // 记录哪些APK已经被打开过。key是从apk中读取的包名
    private static final Map<String, String> openedPaths = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * Created eagerly; install is an instance method while the record and open helpers are static.
     */
    private static final ApkInstaller instance = new ApkInstaller();

    public static ApkInstaller getInstance() {
        return instance;
    }

    /**
     * Installs silently through the package manager command ("pm install -r"); the listener hears
     * whether it succeeded.
     */
    public void install(String path, InstallResultListener listener) throws Exception {
        // Merging stderr into stdout lets one read drain all output, so the child cannot stall on
        // an unread error pipe.
        Process process = new ProcessBuilder("pm", "install", "-r", path).redirectErrorStream(true).start();
        boolean success;
        try {
            String output = StreamCopier.readToString(process.getInputStream());
            // Both conditions must hold: exit code 0 and "Success" in the output. Reading the
            // output to the end happens before waitFor.
            success = process.waitFor() == 0 && output.contains("Success");
        } finally {
            // Destroying in finally releases the child even when reading or waiting throws; the
            // exception then propagates and the listener is never called.
            process.destroy();
        }
        // Runs on the calling thread only after the child has finished.
        listener.onInstallResult(success);
    }

    public static void rememberPath(String path) {
        synchronized (lock) {
            // The value stored is the key itself; a name already present is left as is.
            if (!openedPaths.containsKey(path)) {
                openedPaths.put(path, path);
            }
        }
    }

    public static boolean isPathRemembered(String path) {
        synchronized (lock) {
            return openedPaths.containsKey(path);
        }
    }

    public static void openApkFile(Context context, String localPath, String pkgName) {
        if (!TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(pkgName)) {
            File file = new File(localPath);
            if (file.exists() && file.length() != 0 && pkgName.equals(AndroidUtil.getPackageName(localPath))) {
                String name = file.getName();
                Intent intent = null;

                // The ".apk" test ignores case; any other name leaves intent null and falls to the
                // log branch.
                if (name != null && name.toLowerCase().endsWith(".apk")) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }

                // Resolving first means startActivity only runs when at least one activity can
                // take the intent.
                if (intent != null && canHandleIntent(context, intent)) {
                    try {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        context.startActivity(intent);

                        // The package is recorded only when startActivity returned without
                        // throwing.
                        rememberPath(pkgName);
                    } catch (Exception e) {
                        // A failure to start is shown as a short toast and not rethrown.
                        Toast.makeText(context, "文件无法打开", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Logger.d(logTag, "else ========");
                }
            }
        }
    }

    private static boolean canHandleIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // The result is true when at least one activity is listed.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        int count = activities.size();
        if (count > 0) {
            return true;
        }
        return false;
    }
}
