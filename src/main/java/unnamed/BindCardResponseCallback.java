/*
 * Handles the server reply to a captcha-confirmed bind-card or withdraw request for the captcha
 * activity. Network and business errors hide progress and show the message as a toast. A reply
 * without "record" becomes a business error whose text depends on the activity's bank card index.
 * A valid record broadcasts success, opens the withdraw result screen for index 2, and finishes
 * the pay activities.
 */
package unnamed;

import android.content.Intent;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.account.withdraw.QPWalletWithdrawResultActivity;
import com.valvifen.wallet.pay.QPWalletBasePayActivity;
import com.valvifen.wallet.pay.QPWalletPayCaptchaActivity;

import org.json.JSONObject;

public class BindCardResponseCallback extends WalletResponseHandler {

    final QPWalletPayCaptchaActivity activity;

    public BindCardResponseCallback(QPWalletPayCaptchaActivity activity) {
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
            String mRecordStr = obj.optString("record", null);
            // optString with a null fallback yields null when the "record" key is missing.
            if (mRecordStr == null) {
                // 1: bind card, otherwise withdraw
                if (QPWalletPayCaptchaActivity.getBankCardIndex(activity) == 1) {
                    // Routing through onBusinessError reuses its progress and toast handling with
                    // code -2; index 1 gets the bind-card failure text, any other index the
                    // withdraw text.
                    onBusinessError("-2", "绑卡失败，请稍后重试", obj);
                } else {
                    onBusinessError("-2", "提现失败，请稍后重试", obj);
                }
            } else {
                // The record is built from the whole reply object, not from the "record" string.
                DepositRecord mRecord = new DepositRecord(obj);
                if (mRecord.isValid()) {
                    Intent intent = new Intent(IntentActions.withdrawAction);
                    intent.putExtra(ResultKeys.KEY_SUCCESS, true);
                    activity.sendBroadcast(intent);
                    // Index 2 also opens the result screen with the record and broadcasts a
                    // balance refresh; other indexes only broadcast success before finishing.
                    if (QPWalletPayCaptchaActivity.getBankCardIndex(activity) == 2) {
                        activity.startActivity(QPWalletWithdrawResultActivity.newIntent(activity, mRecord));
                        activity.sendBroadcast(new Intent(IntentActions.balanceAction));
                    }
                    QPWalletBaseActivity.finishActivitiesByTag(QPWalletBasePayActivity.class, "PAY_DEFAULT_TAG", false);
                } else {
                    // An invalid record, or any exception during handling, calls onRetry(5)
                    // instead of showing an error.
                    onRetry(5);
                }
            }
        } catch (Exception e) {
            onRetry(5);
        }
    }
}
