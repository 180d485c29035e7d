/*
 * Finishes the withdraw activity when its close control is clicked, with the click going through
 * the throttled base listener.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.QPWalletWithdrawActivity;

public class WithdrawCloseClickListener extends ThrottledClickListener {

    final QPWalletWithdrawActivity activity;

    public WithdrawCloseClickListener(QPWalletWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick(View v) {
        activity.finish();
    }
}
