/*
 * Validates the entered charge amount and submits a personal charge whose token goes to
 * ChargeCallback.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.QPWalletChargeActivity;
import com.wifi.wn.R;

public class PersonChargeClickListener extends ThrottledClickListener {
    final QPWalletChargeActivity activity;

    public PersonChargeClickListener(QPWalletChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick(View v) {
        // Parsing as a long rejects empty, non-numeric, decimal or overflowing input with a toast.
        // The value sent is the text itself, such as "100", not the parsed number.
        try {
            Long.valueOf(QPWalletChargeActivity.getAmountInput(activity).getValidatedText());
        } catch (Exception e) {
            activity.showToast(activity, R.string.charge_amount_limit);
            return;
        }
        QPWalletChargeActivity.submitCharge(activity,
                QPWalletChargeActivity.getAmountInput(activity).getValidatedText(), "person", new ChargeCallback(this));
    }
}
