package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletPayActivity;

/**
 * Pay dialog, balance selected and no password asked: pays the order from the balance.
 */
class BalancePayClickListener extends ThrottledClickListener {
	final PayDialog dialog;

	BalancePayClickListener(PayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onThrottledClick(View v) {
		QPWalletPayActivity.getPayManager(dialog.payActivity).submitPassword(dialog.payActivity.payOrder.mpack, null);
	}
}
