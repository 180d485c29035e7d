/*
 * Receives the pop window's broadcasts and drives OneKeyPopManager from them. The connection-count
 * sync action only reloads ApFilter and refreshes the notification. Every other non-empty action,
 * even an unrecognised one, ends by closing both the pop activity and the notification after its
 * own step. The two connect actions read the access-point list from the key_accesspoint extra and
 * connect to its first entry.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.freewifi.utils.Logger;

import java.util.ArrayList;

class DypopReceiver extends BroadcastReceiver {
    final OneKeyPopManager owner;

    DypopReceiver(OneKeyPopManager owner) {
        super();
        this.owner = owner;
    }

    public void onReceive(Context context, Intent intent) {
        String action = null;
        // Failures from getAction are swallowed. A null or empty action is ignored entirely.
        try {
            action = intent.getAction();
        } catch (Throwable th) {
        }
        if (!TextUtils.isEmpty(action)) {
            if ("broadcast_action_sync_con_count".equals(action)) {
                Logger.e(OneKeyPopManager.TAG, "dypop autoPopWindowReceiver onReceive BROADCAST_ACTION_SYNC_CON_COUNT , mFloaterPopNotification :" + this.owner.popNotification);
                ApFilter.reload();
                // The notification may not exist yet, so it is refreshed only when set.
                if (this.owner.popNotification != null) {
                    this.owner.popNotification.showNotification();
                }
            } else {
                if ("broadcast_action_close_pop_notification".equals(action)) {
                    this.owner.finishPop(true);
                    this.owner.notifyPopClosed();
                    this.owner.clearCollector();
                } else if ("broadcast_action_close_pop_notification_and_later".equals(action)) {
                    // The "later" variant records a later pop time before finishing the pop.
                    this.owner.setLaterPopTime();
                    this.owner.finishPop(true);
                    this.owner.notifyPopNotificationClosed();
                    this.owner.clearCollector();
                } else if ("broadcast_action_click_btn_connect".equals(action)) {
                    // The button and notification connect paths differ only in which notify call
                    // follows. Both report a one-key connect stat.
                    ArrayList arrayList = intent.getParcelableArrayListExtra("key_accesspoint");
                    this.owner.connectFirstAp(arrayList);
                    this.owner.notifyPopList(arrayList);
                    StatisticsReporter.reportOneKeyConnect();
                } else if ("broadcast_action_click_notification_connect".equals(action)) {
                    ArrayList arrayList = intent.getParcelableArrayListExtra("key_accesspoint");
                    this.owner.connectFirstAp(arrayList);
                    this.owner.notifyConnectFinish(arrayList);
                    StatisticsReporter.reportOneKeyConnect();
                } else if ("broadcast_action_close_pop_activity_by_back".equals(action)) {
                    this.owner.finishPop(true);
                    this.owner.notifyDelayClosed();
                    this.owner.clearCollector();
                }
                // These two closes run for every action in this branch, recognised or not.
                this.owner.closePopActivity();
                this.owner.closePopNotification();
            }
        }
    }
}
