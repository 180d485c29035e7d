/*
 * Singleton front end that ad views call to register for status updates and to start, pause or
 * cancel the download of their app. Views are kept per file URL as weak references in watchers,
 * which ApkManagerCallback reads when ApullDownloadManager reports a change. The download state
 * itself lives in the download manager, keyed by URL.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.mobilesafe.apullsdk.view.AppSingleBase;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApullApkManager {

    static final boolean DEBUG = LogUtils.enabled;
    private static ApullApkManager instance = null;

    private final Context context;
    private final ApullDownloadManager downloadManager;
    private final ApkManagerCallback callback;


    Map<String/*url*/, List<WeakReference<AppSingleBase>>> watchers = new ConcurrentHashMap<String/*url*/, List<WeakReference<AppSingleBase>>>();

    /**
     * Builds one instance on first call; any context passed on later calls is ignored.
     */
    public static ApullApkManager getInstance(Context context) {
        if (null == instance) {
            instance = new ApullApkManager(context);
        }
        return instance;
    }

    public ApullApkManager(Context context) {
        // The application context is kept, so the long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();
        ApullSdk.getInstance().init(DownloadDirUtils.getExternalDownloadPath(), true, "6.2.3", this.context);

        // The callback must exist before the download manager, which takes it in its constructor.
        this.callback = new ApkManagerCallback(this);
        this.downloadManager = new ApullDownloadManager(this.context, callback);
    }

    public void register(AppSingleBase view) {
        String url = view.getAppInfo().fileUrl;
        List<WeakReference<AppSingleBase>> list = watchers.get(url);

        if (list != null) {
            boolean exists = false;
            for (WeakReference<AppSingleBase> wr : list) {
                final AppSingleBase existsView = wr.get();
                // Duplicates are found by equals on live views only.
                if (existsView != null && existsView.equals(view)) {
                    exists = true;
                }
            }
            if (!exists) {
                list.add(new WeakReference<AppSingleBase>(view));
            }
        } else {
            list = new ArrayList<WeakReference<AppSingleBase>>();
            list.add(new WeakReference<AppSingleBase>(view));
            watchers.put(url, list);
        }
    }

    /**
     * Each call builds a fresh DownloadTask from the view's app info. If a record already exists,
     * the download manager uses only its url to find that record, so status and progress carry
     * across calls.
     */
    public void startDownload(AppSingleBase view) {
        DownloadTask task = DownloadTask.fromAppInfo(view.getAppInfo());
        downloadManager.start3(task);
    }

    public void pauseDownload(AppSingleBase view) {
        DownloadTask task = DownloadTask.fromAppInfo(view.getAppInfo());
        downloadManager.pause(task);
    }

    public void cancelDownload(AppSingleBase view) {
        DownloadTask task = DownloadTask.fromAppInfo(view.getAppInfo());
        downloadManager.cancel(task);
    }

}
