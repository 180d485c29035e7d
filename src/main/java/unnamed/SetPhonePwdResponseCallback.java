/*
 * Handles the reply that comes before setting a phone payment password. Errors hide progress and
 * toast the message. On success it parses the record string as JSON and stores its smscode_token
 * on the activity's bank card model. When that token is non-empty, it opens the set-password
 * screen in bind mode with the model. An empty token or a parse error calls onRetry(5).
 */
package unnamed;

import android.text.TextUtils;

import com.valvifen.wallet.pay.QPWalletPayCaptchaActivity;
import com.valvifen.wallet.pay.QPWalletSetPhonePwdActivity;

import org.json.JSONObject;

public class SetPhonePwdResponseCallback extends WalletResponseHandler {

    final QPWalletPayCaptchaActivity activity;

    public SetPhonePwdResponseCallback(QPWalletPayCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int what, String msg) {
        super.onError(what, msg);
        activity.dismissProgress();
        activity.showToast(activity, msg);
    }

    @Override
    public void onBusinessError(String code, String msg, JSONObject content) {
        super.onBusinessError(code, msg, content);
        activity.dismissProgress();
        activity.showToast(activity, msg);
    }

    @Override
    public void onRecord(JSONObject obj) {
        activity.dismissProgress();
        try {
            String mRecordStr = obj.optString("record");
            if (mRecordStr != null) {
                // The record is a JSON string nested inside the reply, so it is parsed a second
                // time.
                JSONObject mRecord = new JSONObject(mRecordStr);
                // The token is written even when empty, replacing any earlier value on the shared
                // model.
                QPWalletPayCaptchaActivity.getBankCardModel(activity).smsCodeToken = mRecord.optString("smscode_token");
                if (!TextUtils.isEmpty(QPWalletPayCaptchaActivity.getBankCardModel(activity).smsCodeToken)) {
                    activity.startActivity(QPWalletSetPhonePwdActivity.newBindIntent(activity, QPWalletPayCaptchaActivity.getBankCardModel(activity)));
                } else {
                    onRetry(5);
                }
            } else {
                onRetry(5);
            }
        } catch (Exception e) {
            onRetry(5);
        }
    }

}
