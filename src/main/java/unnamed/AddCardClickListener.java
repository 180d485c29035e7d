package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletCheckCardNoActivity;
import com.valvifen.wallet.pay.QPWalletPayActivity;

/**
 * Pay dialog without a usable card or balance: goes to entering a new card, carrying the
 * use-balance flag, and closes the pay page.
 */
class AddCardClickListener extends ThrottledClickListener {
	final PayDialog dialog;

	AddCardClickListener(PayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onThrottledClick(View v) {
		dialog.payActivity.startActivity(QPWalletCheckCardNoActivity.createAuthIntent(dialog.payActivity, false, true,
				QPWalletPayActivity.getUseBalanceFlag(dialog.payActivity)));
		dialog.payActivity.finish();
	}
}
