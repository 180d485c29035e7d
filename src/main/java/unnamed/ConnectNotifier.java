/*
 * Shows a status-bar notification that names nearby networks. setAccessPoints stores the list and
 * posts the notification at once, buildMessage uses ApFilter to choose which SSIDs to name, and
 * tapping the notification broadcasts the stored list. The fixed id 3600 means each post replaces
 * the previous one, and cancelNotification removes it.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.ArrayList;

public class ConnectNotifier {
    private ArrayList<AccessPoint> accessPoints;
    private Context context;
    private NotificationManager notificationManager;

    public ConnectNotifier(Context mContext) {
        this.context = mContext;
        this.notificationManager = (NotificationManager) this.context.getSystemService("notification");
    }

    public ArrayList<AccessPoint> getAccessPoints() {
        return this.accessPoints;
    }

    private String buildMessage(ArrayList<AccessPoint> aps) {
        // The format comes from the n_message preference, with a string resource as the fallback.
        // It receives two arguments: the count shown and the SSIDs joined with commas.
        String messsageFormat = PrefsUtil.getString(context, "n_message", "");
        if (TextUtils.isEmpty(messsageFormat)) {
            messsageFormat = context.getResources().getString(com.wifi.wn.R.string.pop_window_default_tips);
        }
        String result = "";
        if (!TextUtils.isEmpty(messsageFormat) && aps.size() > 0) {
            ArrayList<AccessPoint> all = ApFilter.getConnectable(aps);
            // If no network passes the connectable filter, the candidate filter is tried instead.
            if (all.size() <= 0) {
                all = ApFilter.getCandidates(aps);
            }
            Logger.e("", "dypop notifi send size:" + ApFilter.getNotifyCount() + ", all size:" + all.size());
            // The count is capped by the notify limit. For example, with five networks passing the
            // filter and a cap of 2, the arguments are "2" and "A,B" for the first two SSIDs, A
            // and B.
            int size = Math.min(all.size(), ApFilter.getNotifyCount());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                sb.append(all.get(i).ssid());
                if (i < size - 1) {
                    sb.append(',');
                }
            }
            Logger.e("", "dypop notifi send sb:" + sb.toString());
            result = String.format(messsageFormat, String.valueOf(size), sb.toString());
        }
        return result;
    }

    public void showNotification() {
        if (this.accessPoints != null && !this.accessPoints.isEmpty()) {
            Intent clickIntent = new Intent("broadcast_action_click_notification_connect");
            clickIntent.putParcelableArrayListExtra("key_accesspoint", this.accessPoints);
            // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT. Posting again with the same request
            // code therefore refreshes the pending broadcast's extras instead of keeping the first
            // list.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 8498456, clickIntent, 134217728 | PendingIntent.FLAG_IMMUTABLE);
            String message = buildMessage(this.accessPoints);
            RemoteViews views = new RemoteViews(this.context.getPackageName(), com.wifi.wn.R.layout.freewifi_notice_layout);
            views.setTextViewText(com.wifi.wn.R.id.notification_title, message);
            Notification notification = new Notification();
            notification.icon = com.wifi.wn.R.drawable.plugin_icon_logo_status;
            if (!TextUtils.isEmpty(message)) {
                notification.tickerText = message;
            }
            notification.when = System.currentTimeMillis();
            // Flag 16 is Notification.FLAG_AUTO_CANCEL, so the notification is dismissed when it
            // is tapped.
            notification.flags = 16;
            notification.contentIntent = pendingIntent;
            notification.contentView = views;
            this.notificationManager.notify(3600, notification);
        }
    }

    public void setAccessPoints(ArrayList<AccessPoint> aps) {
        // A null list is ignored and the previous list is kept. An empty list is stored, but
        // showNotification posts nothing for it.
        if (aps != null) {
            this.accessPoints = aps;
            showNotification();
        }
    }

    public void cancelNotification() {
        this.notificationManager.cancel(3600);
    }
}
