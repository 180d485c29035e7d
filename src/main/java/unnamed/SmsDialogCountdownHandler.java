/*
 * Counts the resend button down once per second, using msg.what as the seconds left, and
 * re-enables resend at 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;

import java.lang.ref.WeakReference;

// 倒计时用Handler
class SmsDialogCountdownHandler extends Handler {
    /**
     * The reference is weak so a queued message does not keep the dialog alive; a cleared
     * reference or a finishing activity stops the countdown.
     */
    private WeakReference activityRef;

    public SmsDialogCountdownHandler(SmsCodeDialog activity) {
        activityRef = new WeakReference<SmsCodeDialog>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef.get() == null || ((SmsCodeDialog) activityRef.get()).payActivity.isFinishing()) {
            return;
        }
        // For example, 3 shows "3", then "2" and "1" at one-second steps, and 0 enables resend.
        if (msg.what > 0) {
            sendEmptyMessageDelayed(msg.what - 1, DateUtils.SECOND_IN_MILLIS);
            ((SmsCodeDialog) activityRef.get()).resendButton.setText(msg.what + "");
        } else {
            ((SmsCodeDialog) activityRef.get()).enableResend();
        }
    }
}
