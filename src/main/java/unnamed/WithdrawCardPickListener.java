package unnamed;

import android.view.View;

import com.valvifen.wallet.account.withdraw.WithdrawCardFragment;

/**
 * A card row of the card selection dialog: that card becomes the withdraw card.
 */
public class WithdrawCardPickListener extends ThrottledClickListener {
	final BankCardSelectDialog dialog;
	private final BankCardModel card;

	public WithdrawCardPickListener(BankCardSelectDialog dialog, BankCardModel card) {
		this.dialog = dialog;
		this.card = card;
	}

	@Override
	public void onThrottledClick(View v) {
		WithdrawCardFragment.updateBindCard(dialog.fragment, card);
		dialog.dismiss();
	}
}
