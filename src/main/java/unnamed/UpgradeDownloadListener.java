/*
 * Turns download manager events for one upgrade download into a progress notification owned by an
 * UpgradeDownloader. Each callback that acts first ignores other task ids. It then acts only when
 * the owner's notificationReady is false, a notification exists and its id is positive, so nothing
 * shows until the owner has built the notification. Start and progress post the bar and the
 * percent text. An error rewrites the text and makes the notification dismissible, and success
 * removes it and shows a toast.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.qihoo.freewifi.utils.Util;
import com.wifi.wn.R;

class UpgradeDownloadListener implements TaskListener {
    final UpgradeDownloader owner;

    UpgradeDownloadListener(UpgradeDownloader owner) {
        this.owner = owner;
    }

    /**
     * If getSystemService returns no NotificationManager, posting quietly does nothing;
     * cancelNotification uses the same guard.
     */
    private void postNotification(Context context, int id, Notification notif) {
        NotificationManager manager = getNotificationManager(context);

        if (manager != null) {
            manager.notify(id, notif);
        }

    }

    private void cancelNotification(Context context, int id) {
        NotificationManager manager = getNotificationManager(context);

        if (manager != null) {
            manager.cancel(id);
        }
    }

    private NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onTaskChanged(BackgroundDownloadTask task) {

    }

    @Override
    public void onStart(int taskid) {
        if (owner.taskId == taskid && !owner.notificationReady && owner.notification != null && owner.notificationId > 0) {

            // The maximum is 100 and the bar is determinate, so every later progress value is read
            // as a percent.
            owner.notification.contentView.setProgressBar(
                    R.id.file_downloading_progress, 100, 0, false);
            owner.notification.contentView.setCharSequence(
                    R.id.file_downloading_percent, "setText", 0 + "%");

            postNotification(owner.context, owner.notificationId, owner.notification);

            Util.showToast(owner.context, "开始下载");
        }
    }

    @Override
    public void onWait(int taskid) {
    }

    @Override
    public void onProgress(int taskid, int data) {
        if (owner.taskId == taskid) {
            if (!owner.notificationReady && owner.notification != null && owner.notificationId > 0) {
                // data is used directly as the percent: 42 puts the bar at 42 of 100 and sets the
                // text to "42%". Posting again with the same id updates the existing notification
                // and does not add a new one.
                owner.notification.contentView.setProgressBar(
                        R.id.file_downloading_progress, 100, data,
                        false);
                owner.notification.contentView.setCharSequence(
                        R.id.file_downloading_percent, "setText", data + "%");

                postNotification(owner.context, owner.notificationId, owner.notification);
            }
        }
    }

    @Override
    public void onPause(int taskid) {
    }

    @Override
    public void onError(int taskid, int errCode, String message) {
        if (owner.taskId == taskid) {
            if (!owner.notificationReady && owner.notification != null && owner.notificationId > 0) {
                owner.notification.contentView.setCharSequence(
                        R.id.file_downloading_percent, "setText",
                        "下载失败");
                // The flags are assigned, not OR-ed, which drops the ongoing flag set by
                // UpgradeDownloader. The failed notification can then be swiped away, and it
                // closes when tapped.
                owner.notification.flags = Notification.FLAG_AUTO_CANCEL;

                postNotification(owner.context, owner.notificationId, owner.notification);
            }
        }
    }

    @Override
    public void onSuccess(int taskid) {
        if (owner.taskId == taskid && !owner.notificationReady && owner.notification != null && owner.notificationId > 0) {
            cancelNotification(owner.context, owner.notificationId);
            Util.showToast(owner.context, "下载完成");
        }
    }

    @Override
    public void onAllDone() {

    }

}
