/*
 * Handles the server reply to a card-number check. On errors it hides progress and shows the
 * message. On success it builds a CardInfo from the record, copies state held by the check
 * activity into it, and opens the bank card pay screen in bind mode.
 */
package unnamed;

import com.valvifen.wallet.pay.QPWalletBankCardPayActivity;
import com.valvifen.wallet.pay.QPWalletCheckCardNoActivity;

import org.json.JSONObject;

public class CheckCardNoCallback extends WalletResponseHandler {
    final QPWalletCheckCardNoActivity activity;

    public CheckCardNoCallback(QPWalletCheckCardNoActivity qPWalletCheckCardNoActivity) {
        this.activity = qPWalletCheckCardNoActivity;
    }

    @Override
    public void onError(int i, String str) {
        super.onError(i, str);
        this.activity.dismissProgress();
        this.activity.showToast(this.context, str);
    }

    @Override
    public void onBusinessError(String str, String str2, JSONObject jSONObject) {
        super.onBusinessError(str, str2, jSONObject);
        this.activity.dismissProgress();
        this.activity.showToast(this.context, str2);
    }

    @Override
    public void onRecord(JSONObject jSONObject) {
        this.activity.dismissProgress();
        try {
            // Any exception while building CardInfo or starting the screen goes to the catch,
            // which logs it and calls onRetry(5).
            CardInfo cardInfo = new CardInfo(jSONObject.optJSONObject("record"));
            cardInfo.hasPassword = QPWalletCheckCardNoActivity.getHasMobilePwd(this.activity);
            cardInfo.bindType = QPWalletCheckCardNoActivity.getBindType(this.activity);
            // The withdraw amount is stored in the field named timestamp, and SubmitClickListener
            // later sends it back as amount.
            cardInfo.timestamp = QPWalletCheckCardNoActivity.getWithdrawAmount(this.activity);
            this.activity.startActivity(QPWalletBankCardPayActivity.bindCardIntent(this.activity, cardInfo, true, QPWalletCheckCardNoActivity.getIsAuth(this.activity), QPWalletCheckCardNoActivity.getCanUseBalanceMix(this.activity)));
        } catch (Exception e) {
            LeveledLogger.warnThrowable("QPWalletCheckCardNoActivity", e);
            onRetry(5);
        }
    }
}
