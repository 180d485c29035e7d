/*
 * Launches the Intent attached to either notification button and then dismisses the floating
 * notification; clicks on other views are ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo.freewifi.activity.FloatNotificationActivity;
import com.wifi.wn.R;

public class FloatNotificationButtonListener implements View.OnClickListener {

    final FloatNotificationActivity activity;

    public FloatNotificationButtonListener(FloatNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.notify_orange_btn:
            case R.id.notify_blue_btn:
                {
                    // A button with no tag does nothing, and the notification stays up.
                    Object intentObj = view.getTag();
                    if (intentObj != null) {
                        Intent intent = (Intent) intentObj;
                        // setFlags replaces any flags the stored Intent had, leaving only
                        // NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        FloatNotificationActivity.dismiss(activity);
                    }
                }
                break;
        }
    }

}
