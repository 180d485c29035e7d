package unnamed;

import android.view.View;

/**
 * Back icon of the card selection dialog: closes it.
 */
public class CardSelectBackListener extends ThrottledClickListener {
	final BankCardSelectDialog dialog;

	public CardSelectBackListener(BankCardSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onThrottledClick(View v) {
		dialog.dismiss();
	}
}
