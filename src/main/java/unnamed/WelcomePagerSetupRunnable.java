/*
 * Runnable for WelcomeActivity that hides the welcome view when one exists, then gives the guide
 * pager a WelcomePagerAdapter built on the support fragment manager. If pager setup throws
 * anything, it goes straight to the main screen instead.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.WelcomeActivity;

public class WelcomePagerSetupRunnable implements Runnable {
    final WelcomeActivity activity;

    public WelcomePagerSetupRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (WelcomeActivity.getWelcomeView(this.activity) != null) {
            WelcomeActivity.getWelcomeView(this.activity).setVisibility(View.GONE);
        }
        try {
            WelcomeActivity.getGuidePager(this.activity).setAdapter(new WelcomePagerAdapter(this.activity, this.activity.getSupportFragmentManager()));
        } catch (Throwable th) {
            WelcomeActivity.callGoToMain(this.activity);
        }
    }
}
