/*
 * Shows the withdraw fragment's loading dialog on every click, with no throttling and no check on
 * the bound-card list.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.withdraw.WithdrawCardFragment;

public class WithdrawNextClickListener implements View.OnClickListener {

    final WithdrawCardFragment fragment;

    public WithdrawNextClickListener(WithdrawCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoadingDialog();
    }
}
