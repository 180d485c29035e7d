package unnamed;

import com.qihoo.freewifi.activity.WelcomeActivity;

public class WelcomeFinishRunnable implements Runnable {
    final WelcomeActivity activity;

    public WelcomeFinishRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A late callback does not navigate once the activity is finishing or flagged destroyed.
        if (!this.activity.isFinishing() && !WelcomeActivity.isDestroyedFlag(this.activity)) {
            WelcomeActivity.callGoToMain(this.activity);
        }
    }
}
