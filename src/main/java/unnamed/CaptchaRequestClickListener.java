/*
 * Asks the captcha activity to request a new captcha on each throttled tap; this listener adds no
 * checks of its own.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletBaseCaptchaActivity;

public class CaptchaRequestClickListener extends ThrottledClickListener {
    final QPWalletBaseCaptchaActivity activity;

    public CaptchaRequestClickListener(QPWalletBaseCaptchaActivity qPWalletBaseCaptchaActivity) {
        this.activity = qPWalletBaseCaptchaActivity;
    }

    @Override
    public void onThrottledClick(View view) {
        this.activity.requestCaptcha();
    }
}
