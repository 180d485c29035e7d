/*
 * Sends the SMS captcha on a throttled click: once the activity holds a token it calls
 * resendCaptcha, otherwise sendCaptcha makes the first request.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletPayCaptchaActivity;

public class CaptchaSubmitClickListener extends ThrottledClickListener {

    final QPWalletPayCaptchaActivity activity;

    public CaptchaSubmitClickListener(QPWalletPayCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick(View v) {
        if (QPWalletPayCaptchaActivity.getToken(activity) != null) {
            activity.resendCaptcha();
        } else {
            activity.sendCaptcha();
        }
    }
}
