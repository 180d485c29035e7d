/*
 * Handles the reply to an SMS captcha request. On a network or business error it hides progress,
 * shows the message and re-enables resend. On success it shows the code-sent toast, limits input
 * to the server's "smscodelen" when present, and starts the resend countdown.
 */
package unnamed;

import com.valvifen.wallet.pay.QPWalletPayCaptchaActivity;

import org.json.JSONObject;

public class CaptchaResponseCallback extends WalletResponseHandler {

    final QPWalletPayCaptchaActivity activity;

    public CaptchaResponseCallback(QPWalletPayCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int what, String msg) {
        super.onError(what, msg);
        activity.dismissProgress();
        activity.showToast(activity, msg);
        activity.enableResend();
    }

    @Override
    public void onBusinessError(String code, String msg, JSONObject content) {
        super.onBusinessError(code, msg, content);
        activity.dismissProgress();
        activity.showToast(activity, msg);
        activity.enableResend();
    }

    @Override
    public void onRecord(JSONObject obj) {
        activity.dismissProgress();
        try {
            activity.showToast(context, StringIds.captchaSent);
            try {
                // A missing or non-integer "smscodelen" is swallowed, so the previous length limit
                // stays and the countdown still starts.
                activity.setMaxLength(obj.getInt("smscodelen"));
            } catch (Exception e) {
            }
            activity.startCountdown();
        } catch (Exception e) {
            // Only failures of the toast or countdown calls reach here and trigger onRetry(5).
            onRetry(5);
        }
    }
}
