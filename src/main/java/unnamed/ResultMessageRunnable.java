/*
 * Reports a non-success result to the handler. With useCustomHandling it calls onBusinessError
 * with the code and message; otherwise it calls onError with code 102. It then logs the code and
 * message.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

class ResultMessageRunnable implements Runnable {
    final WalletResponseHandler handler;
    private final JSONObject response;
    private final String resultCode;

    ResultMessageRunnable(WalletResponseHandler qPWalletBaseResponseHandler, JSONObject jSONObject, String str) {
        this.handler = qPWalletBaseResponseHandler;
        this.response = jSONObject;
        this.resultCode = str;
    }

    @Override
    public void run() {
        String optString = this.response.optString("result_msg");
        // Replaces a missing message for the onError call and the log line.
        if (TextUtils.isEmpty(optString)) {
            optString = "";
        }
        if (this.handler.useCustomHandling) {
            this.handler.onBusinessError(this.resultCode, this.response.optString("result_msg"), this.response);
        } else {
            this.handler.onError(102, optString);
        }
        LeveledLogger.debug("QPWalletBaseResponseHandler", "resultcode: " + this.resultCode + " ; resultmessage: " + optString);
    }
}
