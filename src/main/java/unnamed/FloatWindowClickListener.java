/*
 * Handles taps on the two buttons of the floating notification window. Each button carries its
 * target Intent as its view tag. A tap launches that Intent, removes the floating view and, when
 * the owner's context is WifiService, cancels the matching notification.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo.freewifi.service.WifiService;
import com.wifi.wn.R;

class FloatWindowClickListener implements View.OnClickListener {
    final FloatNotificationManager owner;

    FloatWindowClickListener(FloatNotificationManager manager) {
        owner = manager;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.notify_blue_btn:
            case R.id.notify_orange_btn: {
                Intent intent = (Intent) view.getTag();
                if (intent != null) {
                    // The context may be a service rather than an activity, and starting an
                    // activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; setFlags
                    // replaces any flags already on the tag Intent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    owner.context.startActivity(intent);
                    owner.removeView();
                    if (owner.context instanceof WifiService) {
                        String action = intent.getAction();
                        // The high-priority action clears the Wi-Fi notification, the offline
                        // action clears none, and any other action clears the general
                        // notification.
                        if ("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_HIGH_PRIORITY".equals(action)) {
                            ((WifiService) owner.context).getNotificationHelper().cancelWifiNotification();
                        } else if ("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_OFFLINE".equals(action)) {

                        } else {
                            ((WifiService) owner.context).getNotificationHelper().cancelNotification();
                        }
                    }
                }
                break;
            }
        }
    }
}
