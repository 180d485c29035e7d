/*
 * Handles the reply to the bind-card submit. Both error kinds dismiss the progress dialog and
 * toast the message, while a record passes its nested paydata and err_show_type to the
 * controller's handleCaptchaResponse.
 */
package unnamed;

import org.json.JSONObject;

// 提交支付
class PaymentSubmitCallback extends WalletResponseHandler {
    final PaymentController controller;

    PaymentSubmitCallback(PaymentController controller) {
        this.controller = controller;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        controller.activity.dismissProgress();
        controller.activity.showToast(controller.activity, errorMsg);
    }

    @Override
    public void onBusinessError(String errorShowType, String errorMsg, JSONObject record) {
        controller.activity.dismissProgress();
        controller.activity.showToast(controller.activity, errorMsg);
    }

    @Override
    public void onRecord(JSONObject record) {
        controller.activity.dismissProgress();
        try {
            // If the nested "record" object is absent, jsonRecord is null and the resulting
            // exception goes to the retry catch, as does a missing paydata.
            JSONObject jsonRecord = record.optJSONObject("record");
            String payData = jsonRecord.optString("paydata", null);
            if (payData == null) {
                throw new RuntimeException();
            }
            controller.handleCaptchaResponse(jsonRecord.optString("err_show_type"), payData);
        } catch (Exception e) {
            LeveledLogger.warnThrowable("QPWalletPaymentController", e);
            onRetry(5);
        }
    }
}
