/*
 * Handles the send-SMS-code response on the captcha screen. It stores the send sequence and the
 * optional code length, then starts the countdown. An error resets the countdown instead.
 */
package unnamed;

import com.valvifen.wallet.account.pwd.QPWalletRetrievePhonePwdCaptchaActivity;

import org.json.JSONObject;

public class RetrievePwdSmsCodeHandler extends WalletResponseHandler {
    final QPWalletRetrievePhonePwdCaptchaActivity activity;

    public RetrievePwdSmsCodeHandler(QPWalletRetrievePhonePwdCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecord(JSONObject result) {
        activity.dismissProgress();
        JSONObject record;
        // record and sendcodeseq are required: getJSONObject and getString throw when either is
        // missing, which leads to onRetry(5) and no countdown.
        try {
            record = result.getJSONObject("record");
            QPWalletRetrievePhonePwdCaptchaActivity
                    .setSmsSeq(activity, record.getString("sendcodeseq"));
        } catch (Exception e) {
            onRetry(5);
            return;
        }
        try {
            // smscodelen is optional. optString gives "" when it is absent, Integer.valueOf then
            // throws, and the captcha length is left unchanged; "6" sets it to 6.
            int len = Integer.valueOf(record.optString("smscodelen"));
            QPWalletRetrievePhonePwdCaptchaActivity.setCaptchaLength(activity, len);
        } catch (Exception e) {
        }
        QPWalletRetrievePhonePwdCaptchaActivity.startCountdown(activity);
    }

    @Override
    public void onError(int errNo, String errMsg) {
        activity.dismissProgress();
        QPWalletRetrievePhonePwdCaptchaActivity.resetCountdown(activity);
        activity.showToast(context, errMsg);
    }
}
