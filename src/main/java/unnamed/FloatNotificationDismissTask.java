/*
 * Runnable that dismisses the floating notification, for callers that need the dismissal deferred
 * or scheduled.
 */
package unnamed;

import com.qihoo.freewifi.activity.FloatNotificationActivity;

public class FloatNotificationDismissTask implements Runnable {

    final FloatNotificationActivity activity;

    public FloatNotificationDismissTask(FloatNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FloatNotificationActivity.dismiss(activity);
    }

}
