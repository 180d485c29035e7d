/*
 * Handles taps in the floating popup by sending a broadcast for the chosen action and then closing
 * the popup. The connect button filters the popup's access points with ApFilter. It blocks the
 * action when mobile data is off and nothing is connectable, and otherwise broadcasts the list to
 * connect to.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.plugin.popupui.FloaterPopActivity;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.ArrayList;

public class FloaterClickListener implements View.OnClickListener {
    final FloaterPopActivity activity;

    public FloaterClickListener(FloaterPopActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent;
        ArrayList<AccessPoint> list;
        switch (v.getId()) {
            case com.wifi.wn.R.id.notify_connect_btn:
                list = ApFilter.getConnectable(FloaterPopActivity.getAccessPoints(this.activity));
                // In this case the popup stays open and only a long toast is shown.
                if (!NetworkUtil.isMobileDataEnabled(Application.getContext()) && list.isEmpty()) {
                    Util.showToastLong(Application.getContext(), "需要打开数据流量后才能连接");
                    return;
                }
                // When mobile data is on but no network is connectable, the full unfiltered list
                // is sent instead.
                ArrayList<AccessPoint> connectList = list.isEmpty() ? FloaterPopActivity.getAccessPoints(this.activity) : list;
                intent = new Intent("broadcast_action_click_btn_connect");
                intent.putParcelableArrayListExtra("key_accesspoint", connectList);
                this.activity.sendBroadcast(intent);
                this.activity.closePopup();
                return;
            case com.wifi.wn.R.id.later_bt_id:
                this.activity.sendBroadcast(new Intent("broadcast_action_close_pop_notification_and_later"));
                this.activity.closePopup();
                return;
            // Close and cancel share one broadcast action; later sends its own.
            case com.wifi.wn.R.id.notify_right_close_btn:
            case com.wifi.wn.R.id.cancel_bt_id:
                this.activity.sendBroadcast(new Intent("broadcast_action_close_pop_notification"));
                this.activity.closePopup();
                return;
            default:
                return;
        }
    }
}
