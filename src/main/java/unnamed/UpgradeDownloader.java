/*
 * Starts an upgrade APK download through the shared BackgroundDownloadManager and can show a
 * progress notification driven by UpgradeDownloadListener. The target file is named from the
 * update's version name and must resolve inside downloadDir, or nothing starts.
 * startDownloadWithActivity runs startDownload before setContentActivity, because the notification
 * id comes from the URL of the task that startDownload records in taskId. The listener reads this
 * object's package-private fields, and a static flag records whether a download is in progress.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.wifi.wn.R;

import java.io.File;
import java.io.IOException;

public class UpgradeDownloader {
    public static final String downloadDir = StorageUtils.getRootDir() + "/360freewifi/upgrade/";

    /**
     * This field is static, so markDownloading on one instance is seen by isDownloading on every
     * instance.
     */
    private static boolean downloading = false;
    private final int maxProgress = 100;
    private String notificationTitle;
    boolean notificationReady;
    Notification notification;
    int notificationId;

    Context context;
    int taskId = -1;
    private BackgroundDownloadManager downloadManager;
    private TaskListener listener = new UpgradeDownloadListener(this);

    public UpgradeDownloader(Context context) {
        this.context = context;
        // While this is true the listener stays silent. initNotification sets it to false once a
        // notification exists.
        notificationReady = true;
        downloadManager = BackgroundDownloadManager.getInstance(this.context);
        downloadManager.addListener(listener);
    }

    public void setContentActivity(Class<?> activity) {
        initNotification();

        Intent notificationIntent = new Intent(context, activity);
        // 设置新的Activity只在同一处
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notification.contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);
    }

    private void initNotification() {
        notificationReady = false;
        notificationTitle = "com.wifi.wn";
        // findTask(taskId) needs a task that startDownload has already added. A URL hash of 0 or
        // Integer.MIN_VALUE gives an id that is not positive, and the listener's guards then skip
        // every update.
        notificationId = Math.abs(downloadManager.findTask(taskId).getTask().getUrl().hashCode());
        // 准备remoteview
        notification = new Notification(
                android.R.drawable.stat_sys_download, notificationTitle,
                System.currentTimeMillis());
        notification.contentView = new RemoteViews(context.getPackageName(),
                R.layout.layout_notif_download);

        notification.contentView.setCharSequence(R.id.file_downloading_message,
                "setText", notificationTitle);
        notification.contentView.setCharSequence(
                R.id.file_downloading_percent, "setText", "0%");
        // The ongoing flag stops the notification from being swiped away while the download runs.
        notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;
    }

    public void startDownloadWithActivity(Context context, UpdateInfo info, Class<?> activity,
                                          TaskListener listener) {
        // This checks the same file that startDownload checks, so that check also passes and
        // taskId is set before setContentActivity reads it.
        if (info != null && isInsideDownloadDir(getApkFile(info))) {
            startDownload(context, info, listener);

            setContentActivity(activity);
        }
    }

    public void startDownload(Context context, UpdateInfo info, TaskListener listener) {
        if (info != null) {

            String fileName = getApkFileName(info);
            if (!isInsideDownloadDir(new File(downloadDir, fileName))) {
                return;
            }
            final BackgroundDownloadTask task = new DownloadTaskBuilder(info.getUrl(),
                    downloadDir + fileName)
                    .setPath(info.getMd5())
                    .setResume(false).build();

            taskId = task.getTaskId();

            downloadManager.addTask(task);
            // The caller's listener is added on every call, alongside the one registered in the
            // constructor.
            downloadManager.addListener(listener);

            downloadManager.setStrategy(ThreadMode.SIMPLE);
            downloadManager.start();
        }
    }

    public static String getApkFileName(UpdateInfo info) {
        return "360freewifi-" + info.getVersionName() + ".apk";
    }

    public static File getApkFile(UpdateInfo info) {
        String fileName = getApkFileName(info);
        return new File(downloadDir, fileName);
    }

    private static boolean isInsideDownloadDir(File file) {
        try {
            // The trailing separator rejects the directory itself and any sibling whose name only
            // starts with the same text. Canonical paths resolve "..": a version name of
            // "/../../a" puts two ".." segments after the name prefix, which resolves to a.apk in
            // the parent of downloadDir, so the check returns false. An IOException also returns
            // false.
            String base = new File(downloadDir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public void markDownloading() {
        downloading = true;
    }


    public void clearDownloading() {
        downloading = false;
    }

    public boolean isDownloading() {
        return downloading;
    }

}
