/*
 * A Runnable that, each time it runs, calls FloaterPopActivity.refresh on the activity it was
 * built with, and it holds a reference to that activity.
 */
package unnamed;

import com.qihoo.freewifi.plugin.popupui.FloaterPopActivity;

public class FloaterRefreshTask implements Runnable {
    final FloaterPopActivity activity;

    public FloaterRefreshTask(FloaterPopActivity activity) {
        this.activity = activity;
    }


    @Override // java.lang.Runnable
    public void run() {
        FloaterPopActivity.refresh(activity);
    }
}
