/*
 * Handles the reply to an SMS captcha request made during payment. Error handling is inherited
 * from PayNetCallback, built on the pay activity, and this class adds re-enabling resend
 * afterwards. Success shows the code-sent toast, applies "smscodelen" as the input limit and
 * starts the countdown.
 */
package unnamed;

import com.valvifen.wallet.pay.QPWalletBasePayActivity;
import com.valvifen.wallet.pay.QPWalletPayCaptchaActivity;

import org.json.JSONObject;

public class PayCaptchaResponseCallback extends PayNetCallback {

    final QPWalletPayCaptchaActivity activity;

    public PayCaptchaResponseCallback(QPWalletPayCaptchaActivity activity, QPWalletBasePayActivity payActivity) {
        super(payActivity);
        this.activity = activity;
    }

    @Override
    public void onError(int what, String msg) {
        // The parent's error handling runs first, then resend is re-enabled so the user can
        // request another code.
        super.onError(what, msg);
        activity.enableResend();
    }

    @Override
    public void onBusinessError(String code, String msg, JSONObject content) {
        super.onBusinessError(code, msg, content);
        activity.enableResend();
    }

    @Override
    public void onRecord(JSONObject obj) {
        activity.dismissProgress();
        try {
            activity.showToast(context, StringIds.captchaSent);
            try {
                // A missing or non-integer length is ignored; the countdown still starts.
                activity.setMaxLength(obj.getInt("smscodelen"));
            } catch (Exception e) {
            }
            activity.startCountdown();
        } catch (Exception e) {
            onRetry(5);
        }
    }
}
