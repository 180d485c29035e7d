/*
 * Checks the typed captcha before submitting it: the input must be non-empty and exactly the
 * activity's expected length, otherwise a captcha-invalid toast shows and nothing is sent.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.pay.QPWalletPayCaptchaActivity;

public class CaptchaVerifyClickListener extends ThrottledClickListener {

    final QPWalletPayCaptchaActivity activity;

    public CaptchaVerifyClickListener(QPWalletPayCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick(View v) {
        // Example: with a maximum length of 6, input 12345 is rejected and 123456 is submitted as
        // a string.
        if (!TextUtils.isEmpty(QPWalletPayCaptchaActivity.getCaptchaInput(activity).getInputView().getText())
                && QPWalletPayCaptchaActivity.getCaptchaInput(activity).getInputView().getText().length() == QPWalletPayCaptchaActivity.getMaxLength(activity)) {
            activity.submitCaptcha(QPWalletPayCaptchaActivity.getCaptchaInput(activity).getInputView().getText().toString());
        } else {
            activity.showToast(activity, StringIds.captchaInvalid);
        }
    }
}
