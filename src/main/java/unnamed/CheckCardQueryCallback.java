/*
 * Network callback for the card number query, built on PayNetCallback so errors go through that
 * class's shared handling. When a record arrives it hides progress and wraps the record in a
 * VerifyBankcardModel. It stores the typed card number as the model's subtitle and opens the
 * unbind-card pay screen with the auth and balance-mix flags.
 */
package unnamed;

import com.valvifen.wallet.pay.QPWalletBankCardPayActivity;
import com.valvifen.wallet.pay.QPWalletBasePayActivity;
import com.valvifen.wallet.pay.QPWalletCheckCardNoActivity;

import org.json.JSONObject;

public class CheckCardQueryCallback extends PayNetCallback {
    final QPWalletCheckCardNoActivity checkCardActivity;

    public CheckCardQueryCallback(QPWalletCheckCardNoActivity activity, QPWalletBasePayActivity payActivity) {
        super(payActivity);
        this.checkCardActivity = activity;
    }

    @Override
    public void onRecord(JSONObject response) {
        checkCardActivity.dismissProgress();

        try {
            // optJSONObject yields null when record is absent. Any exception from building the
            // model or the intent is logged and handed to onRetry with 5.
            JSONObject record = response.optJSONObject("record");
            VerifyBankcardModel cardOrder = new VerifyBankcardModel(record);
            cardOrder.subtitle = QPWalletCheckCardNoActivity.getCardNoInput(checkCardActivity).getInputView().getText().toString();
            checkCardActivity.startActivity(QPWalletBankCardPayActivity.unbindCardIntent(checkCardActivity, cardOrder, true, QPWalletCheckCardNoActivity.getIsAuth(checkCardActivity), QPWalletCheckCardNoActivity.getCanUseBalanceMix(checkCardActivity)));
        } catch (Exception e) {
            LeveledLogger.warnThrowable("QPWalletCheckCardNoActivity", e);
            onRetry(5);
        }
    }

}
