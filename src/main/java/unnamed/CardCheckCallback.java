/*
 * Handles a successful card-check reply by dropping the progress dialog, opening the card-number
 * check screen in auth mode and finishing the auth screen; the other callbacks keep the
 * PayNetCallback behaviour.
 */
package unnamed;

import com.valvifen.wallet.pay.QPWalletAuthActivity;
import com.valvifen.wallet.pay.QPWalletBasePayActivity;
import com.valvifen.wallet.pay.QPWalletCheckCardNoActivity;

import org.json.JSONObject;

public class CardCheckCallback extends PayNetCallback {
    final QPWalletAuthActivity authActivity;

    /**
     * The pay activity goes to the base class, while the auth activity is the one driven on
     * success.
     */
    public CardCheckCallback(QPWalletAuthActivity activity, QPWalletBasePayActivity payActivity) {
        super(payActivity);
        this.authActivity = activity;
    }

    @Override
    public void onRecord(JSONObject record) {
        authActivity.dismissProgress();
        authActivity.startActivity(QPWalletCheckCardNoActivity.createAuthIntent(authActivity, false, true, false));
        authActivity.finish();
    }
}
