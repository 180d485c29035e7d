/*
 * On click, opens the fragment's loading dialog only when the bound-card list has entries; with an
 * empty list the click does nothing.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.withdraw.WithdrawCardFragment;

public class CardSelectClickListener implements View.OnClickListener {

    final WithdrawCardFragment fragment;

    public CardSelectClickListener(WithdrawCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The list object must be non-null here, because it is read without a check.
        if (!WithdrawCardFragment.getBindCardList(fragment).list.isEmpty()) {
            fragment.showLoadingDialog();
        }
    }
}
