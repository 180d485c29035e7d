/*
 * Dialog button that closes the alert and starts a personal charge through chargeForPerson,
 * passing "1", the flag given at construction, and 1.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.account.QPWalletChargeActivity;

public class ChargeOnClickListener extends ThrottledClickListener {
    private final QPWalletBaseActivity activity;
    private final boolean flag;

    public ChargeOnClickListener(QPWalletBaseActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onThrottledClick(View v) {
        activity.dismissAlertDialog();
        QPWalletChargeActivity.chargeForPerson(activity, "1", flag, 1);
    }
}
