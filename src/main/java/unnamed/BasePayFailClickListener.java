/*
 * Throttled click handler for a failed payment that dismisses the alert dialog and then either
 * reports a result or closes the activity.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletBasePayActivity;

public class BasePayFailClickListener extends ThrottledClickListener {

    final QPWalletBasePayActivity payActivity;

    public BasePayFailClickListener(QPWalletBasePayActivity activity) {
        this.payActivity = activity;
    }

    @Override
    public void onThrottledClick(View view) {
        payActivity.dismissAlertDialog();
        // With an order present, sendPayResult gets code 300, an empty second argument and the
        // localized message; without one the activity just finishes.
        if (payActivity.createOrder != null) {
            payActivity.sendPayResult(300, "", payActivity.getString(StringIds.payResultMessage));
        } else {
            payActivity.finish();
        }
    }
}
