/*
 * Handles the reply to a payment submit and reports the outcome to an optional PayResultListener.
 * A reply with paydata counts as success. For order type 1 the flow then resumes only on
 * result_code "0000"; other orders schedule a status query with 4 attempts. A reply without
 * paydata becomes a business error.
 */
package unnamed;

import com.valvifen.wallet.pay.QPWalletBasePayActivity;

import org.json.JSONObject;

class PaymentResultCallback extends PayNetCallback {
    final PaymentController controller;
    private final PayResultListener listener;

    PaymentResultCallback(PaymentController controller, QPWalletBasePayActivity activity, PayResultListener payResultListener) {
        super(activity);
        this.controller = controller;
        this.listener = payResultListener;
    }

    @Override
    public void onBusinessError(String resultCode, String resultMessage, JSONObject response) {
        super.onBusinessError(resultCode, resultMessage, response);
        // Codes 8805 and 8808 do not report failure to the listener; any other code reports false.
        if (!"8805".equals(resultCode) && !"8808".equals(resultCode) && this.listener != null) {
            this.listener.onResult(false);
        }
    }

    @Override
    public void onRecord(JSONObject jSONObject) {
        try {
            if (jSONObject.optJSONObject("record").optString("paydata", null) == null) {
                if (this.controller.activity.createOrder.type == 1) {
                    // Type 1 orders get an empty message here instead of the generic
                    // request-failed text.
                    onBusinessError("-2", "", jSONObject);
                } else {
                    onBusinessError("-2", this.controller.activity.getString(StringIds.requestFailed), jSONObject);
                }
            } else {
                if (this.listener != null) {
                    this.listener.onResult(true);
                }
                if (this.controller.activity.createOrder.type == 1) {
                    if ("0000".equals(jSONObject.optString("result_code"))) {
                        this.controller.resumePaymentFlow();
                    }
                } else {
                    PaymentController.accessRetryAfterDelay(this.controller, 4);
                }
            }
        } catch (Exception e) {
            LeveledLogger.warnThrowable("QPWalletPaymentController", e);
            onRetry(5);
        }
    }
}
