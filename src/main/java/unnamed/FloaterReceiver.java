/*
 * Handles broadcasts for the floating popup. One action closes the popup, another syncs connection
 * counts through ApFilter and then updates the activity, and any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.freewifi.plugin.popupui.FloaterPopActivity;
import com.qihoo.freewifi.utils.Logger;

public class FloaterReceiver extends BroadcastReceiver {
    final FloaterPopActivity activity;

    public FloaterReceiver(FloaterPopActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String action = null;
        // If getAction throws, action stays null, and the empty check below ignores it.
        try {
            action = intent.getAction();
        } catch (Throwable th) {
        }
        if (!TextUtils.isEmpty(action)) {
            if ("broadcast_action_close_pop_activity".equals(action)) {
                this.activity.closePopup();
            } else if ("broadcast_action_sync_con_count".equals(action)) {
                Logger.e("FloaterPopActivity", "dypop Activity mReceiver onReceive BROADCAST_ACTION_SYNC_CON_COUNT");
                // Counts are synced before the activity reads them.
                ApFilter.syncConnectCount();
                FloaterPopActivity.updateConnectCount(activity);
            }
        }
    }
}
