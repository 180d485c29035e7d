/*
 * Runs the resend-button countdown on the captcha activity. Each message's what value is the
 * seconds left and is shown as the button text. A message one lower is queued a second later, and
 * reaching zero re-enables resend.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.valvifen.wallet.pay.QPWalletPayCaptchaActivity;

import java.lang.ref.WeakReference;

public class CountdownHandler extends Handler {

    /**
     * Weak, so a queued message does not keep a closed activity alive; a cleared or finishing
     * activity ends the chain.
     */
    private WeakReference activityRef;

    public CountdownHandler(QPWalletPayCaptchaActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef.get() != null && !((QPWalletPayCaptchaActivity) activityRef.get()).isFinishing()) {
            // Example: what=60 shows 60秒 and queues 59 after 1000 ms; what=0 calls enableResend
            // instead.
            if (msg.what > 0) {
                this.sendEmptyMessageDelayed(msg.what - 1, 1000);
                QPWalletPayCaptchaActivity.getResendButton(((QPWalletPayCaptchaActivity) activityRef.get())).setText(msg.what + "秒");
            } else {
                ((QPWalletPayCaptchaActivity) activityRef.get()).enableResend();
            }
        }
    }
}
