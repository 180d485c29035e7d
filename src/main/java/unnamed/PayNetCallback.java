/*
 * Base response handler for pay requests. Transport errors hide progress and show the message in a
 * toast, while business errors are mapped to a result code and passed to handlePayResult.
 */
package unnamed;

import com.valvifen.wallet.pay.QPWalletBasePayActivity;

import org.json.JSONObject;

public class PayNetCallback extends WalletResponseHandler {

    private QPWalletBasePayActivity payActivity;

    public PayNetCallback(QPWalletBasePayActivity activity) {
        super(true);
        this.payActivity = activity;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        payActivity.dismissProgress();
        payActivity.showToast(context, errorMessage);
    }

    @Override
    public void onBusinessError(String errno, String errmsg, JSONObject record) {
        payActivity.dismissProgress();
        String payResult = "";
        // Errno 8805 or 8808 maps to result "1", "0000" maps to "3", and anything else, null
        // included, maps to "2".
        if ("8805".equals(errno) || "8808".equals(errno)) {
            payResult = "1";
        } else if ("0000".equals(errno)) {
            payResult = "3";
        } else {
            payResult = "2";
        }
        // Without a record the show type is null. With one it is err_show_type, which optString
        // returns as an empty string when the key is absent.
        if (record == null) {
            payActivity.handlePayResult(null, payResult, errmsg, errno);
        } else {
            String showType = record.optString("err_show_type");
            payActivity.handlePayResult(showType, payResult, errmsg, errno);
        }
    }

}
