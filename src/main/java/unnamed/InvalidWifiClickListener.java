/*
 * Opens ShareInvalideWiFiActivity from the MyWifiManorActivity screen on click, with
 * FLAG_ACTIVITY_NEW_TASK set on the launching intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo.freewifi.activity.MyWifiManorActivity;
import com.qihoo.freewifi.activity.ShareInvalideWiFiActivity;

public class InvalidWifiClickListener implements View.OnClickListener {
    final MyWifiManorActivity activity;

    public InvalidWifiClickListener(MyWifiManorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ShareInvalideWiFiActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
