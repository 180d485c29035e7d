/*
 * Retry action for the withdraw error state: it reaches the activity through its parent callback
 * and asks it to refresh the withdraw data.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.QPWalletWithdrawActivity;

class WithdrawRefreshClickListener extends ThrottledClickListener {

    final WithdrawCallback parent;

    WithdrawRefreshClickListener(WithdrawCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onThrottledClick(View v) {
        QPWalletWithdrawActivity.refreshWithdraw(parent.activity);
    }
}
