/*
 * Shows the withdraw fragment's loading dialog on click, through the throttled base listener and
 * with no check on the card list.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.withdraw.WithdrawCardFragment;

public class WithdrawPerformClickListener extends ThrottledClickListener {

    final WithdrawCardFragment fragment;

    public WithdrawPerformClickListener(WithdrawCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onThrottledClick(View v) {
        fragment.showLoadingDialog();
    }
}
