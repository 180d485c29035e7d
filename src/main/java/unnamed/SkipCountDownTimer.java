package unnamed;

import android.os.CountDownTimer;
import android.widget.Button;

import com.qihoo.freewifi.activity.WelcomeActivity;

public class SkipCountDownTimer extends CountDownTimer {
    final WelcomeActivity activity;
    private final Button skipButton;

    public SkipCountDownTimer(WelcomeActivity activity, Button skipButton, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.skipButton = skipButton;
    }

    @Override
    public void onFinish() {
        // Does nothing if the activity is finishing or flagged destroyed, so a timer that outlives
        // the screen has no effect.
        if (!this.activity.isFinishing() && !WelcomeActivity.isDestroyedFlag(this.activity)) {
            WelcomeActivity.callGoToMain(this.activity);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms left shows 2.
        skipButton.setText("跳 过  " + (millisUntilFinished / 1000));
    }
}
