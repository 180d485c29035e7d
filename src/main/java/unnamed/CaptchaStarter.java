/*
 * Used when a payment needs SMS confirmation: it opens the captcha screen for the inner trade code
 * and closes the current payment screen.
 */
package unnamed;

import com.valvifen.wallet.pay.QPWalletPayCaptchaActivity;

// 启动验证页面
class CaptchaStarter implements PayCallbackListener {
    final PaymentController controller;

    CaptchaStarter(PaymentController controller) {
        this.controller = controller;
    }

    @Override
    public void onCallback(String innerCode, String bizCode, boolean isHasSms, int smsCodeLen) {
        controller.activity.startActivity(QPWalletPayCaptchaActivity.createInnerCodeCaptchaIntent(
                controller.activity, bizCode, innerCode, isHasSms, smsCodeLen));
        // Finishing right after the launch means the payment screen is not left under the captcha
        // screen.
        controller.activity.finish();
    }
}
