/*
 * Handles one reply to the payment status query sent by PayQueryRunnable. A non-empty err_msg
 * always becomes a business error. Otherwise status "2" is a business error, and status "1"
 * schedules another query with the attempt count lowered by one. Any other status dismisses
 * progress and resumes the controller's payment flow.
 */
package unnamed;

import android.text.TextUtils;

import com.valvifen.wallet.pay.QPWalletBasePayActivity;

import org.json.JSONObject;

class PayQueryCallback extends PayNetCallback {
    final PayQueryRunnable parent;
    private final int attempt;

    PayQueryCallback(PayQueryRunnable payQueryRunnable, QPWalletBasePayActivity activity, int i) {
        super(activity);
        this.parent = payQueryRunnable;
        this.attempt = i;
    }

    @Override
    public void onRecord(JSONObject jSONObject) {
        try {
            JSONObject optJSONObject = jSONObject.optJSONObject("record");
            String optString = optJSONObject.optString("status");
            String optString2 = optJSONObject.optString("err_msg");
            if (optString == null) {
                onBusinessError("-2", this.parent.controller.activity.getString(StringIds.requestFailed), jSONObject);
            } else if (TextUtils.isEmpty(optString2)) {
                if ("2".equals(optString)) {
                    if (optString2.startsWith("支付失败，银行预留手机号错误")) {
                        onBusinessError("-2", "支付失败，银行预留手机号错误，请核对后重新支付。", jSONObject);
                    } else {
                        onBusinessError("-2", optString2, jSONObject);
                    }
                } else if ("1".equals(optString)) {
                    PaymentController.accessRetryAfterDelay(this.parent.controller, this.attempt - 1);
                } else {
                    this.parent.controller.activity.dismissProgress();
                    this.parent.controller.resumePaymentFlow();
                }
            } else if (optString2.startsWith("支付失败，银行预留手机号错误")) {
                onBusinessError("-2", "支付失败，银行预留手机号错误，请核对后重新支付。", jSONObject);
            } else {
                onBusinessError("-2", optString2, jSONObject);
            }
        } catch (Exception e) {
            // A missing record or any other exception is logged and sent to onRetry(5).
            LeveledLogger.warnThrowable("QPWalletPaymentController", e);
            onRetry(5);
        }
    }
}
