/*
 * Checks the entered captcha before submitting it. The text must be non-empty and exactly the
 * activity's maximum length, otherwise an invalid-captcha toast is shown.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.valvifen.wallet.pay.QPWalletBaseCaptchaActivity;

public class CaptchaCodeSubmitListener extends ThrottledClickListener {
    final QPWalletBaseCaptchaActivity activity;

    public CaptchaCodeSubmitListener(QPWalletBaseCaptchaActivity qPWalletBaseCaptchaActivity) {
        this.activity = qPWalletBaseCaptchaActivity;
    }

    @Override
    public void onThrottledClick(View view) {
        // For example, with a maximum length of 6, "12345" is rejected and "123456" is submitted.
        if (TextUtils.isEmpty(QPWalletBaseCaptchaActivity.getCaptchaEdit(this.activity).getInputView().getText()) || QPWalletBaseCaptchaActivity.getCaptchaEdit(this.activity).getInputView().getText().length() != QPWalletBaseCaptchaActivity.getMaxLength(this.activity)) {
            this.activity.showToast(this.activity, StringIds.captchaInvalid);
        } else {
            this.activity.submitCaptcha(QPWalletBaseCaptchaActivity.getCaptchaEdit(this.activity).getInputView().getText().toString());
        }
    }
}
