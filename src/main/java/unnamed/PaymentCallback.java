/*
 * Handles the reply to a payment confirm request. It hides progress, requires the record to carry
 * paydata, and passes err_show_type, paydata and inner_trade_code to the controller's
 * confirm-response handler.
 */
package unnamed;

import com.valvifen.wallet.pay.QPWalletBasePayActivity;

import org.json.JSONObject;

class PaymentCallback extends PayNetCallback {
    final PaymentController controller;

    PaymentCallback(PaymentController controller, QPWalletBasePayActivity activity) {
        super(activity);
        this.controller = controller;
    }

    @Override
    public void onRecord(JSONObject jSONObject) {
        this.controller.activity.dismissProgress();
        try {
            JSONObject optJSONObject = jSONObject.optJSONObject("record");
            String optString = optJSONObject.optString("paydata", null);
            // A null paydata is thrown as an exception, so it takes the same log-and-onRetry(5)
            // path as a malformed reply.
            if (optString == null) {
                throw new RuntimeException();
            }
            PaymentController.accessHandleConfirmResponse(this.controller, optJSONObject.optString("err_show_type"), optString, optJSONObject.optString("inner_trade_code"));
        } catch (Exception e) {
            LeveledLogger.warnThrowable("QPWalletPaymentController", e);
            onRetry(5);
        }
    }
}
