package unnamed;

import android.view.View;

import com.valvifen.wallet.account.withdraw.WithdrawCardFragment;

/**
 * "Use a new card" on the card selection dialog: no bound card is selected any more (the empty
 * card row shows), so the withdraw goes through binding a new card.
 */
public class ShowErrorClickListener extends ThrottledClickListener {
	final BankCardSelectDialog dialog;

	public ShowErrorClickListener(BankCardSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onThrottledClick(View v) {
		WithdrawCardFragment fragment = dialog.fragment;
		WithdrawCardFragment.getBindCardView(fragment).setVisibility(View.GONE);
		WithdrawCardFragment.getBindCardView(fragment).setTag(null);
		WithdrawCardFragment.getTipText(fragment).setVisibility(View.GONE);
		WithdrawCardFragment.getBindCardEmptyLayout(fragment).setVisibility(View.VISIBLE);
		dialog.dismiss();
	}
}
