/*
 * Click handler that closes the floating notification through FloatNotificationActivity.close,
 * whatever view it is attached to.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.FloatNotificationActivity;

public class FloatNotificationCloseListener implements View.OnClickListener {

    final FloatNotificationActivity activity;

    public FloatNotificationCloseListener(FloatNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FloatNotificationActivity.close(activity);
    }

}
