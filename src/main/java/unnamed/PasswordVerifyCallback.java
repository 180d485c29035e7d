/*
 * Handles the reply to a payment password submission. On success it hands control back to the
 * controller to show the result. On a business error it keeps the base handling and clears the
 * password field.
 */
package unnamed;

import com.valvifen.wallet.pay.QPWalletBasePayActivity;
import com.valvifen.wallet.view.QPWalletPasswordInputView;

import org.json.JSONObject;

// 验证支付密码的回调
class PasswordVerifyCallback extends PayNetCallback {
    final PaymentController controller;

    private final QPWalletPasswordInputView passwordView;

    PasswordVerifyCallback(PaymentController controller, QPWalletBasePayActivity activity, QPWalletPasswordInputView paymentPwdEdt) {
        super(activity);
        this.controller = controller;
        passwordView = paymentPwdEdt;
    }

    @Override
    public void onBusinessError(String errorShowType, String errorMsg, JSONObject record) {
        super.onBusinessError(errorShowType, errorMsg, record);
        // The view may be null, because submitPassword accepts a null input view.
        if (passwordView != null) {
            passwordView.setText("");
        }
    }

    @Override
    public void onRecord(JSONObject record) {
        controller.resumePaymentFlow();
    }

}
