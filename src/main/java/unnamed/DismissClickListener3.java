package unnamed;

import android.view.View;

/**
 * Back icon of the card selection dialog: closes it.
 */
public class DismissClickListener3 extends ThrottledClickListener {
	final BankCardSelectDialog dialog;

	public DismissClickListener3(BankCardSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onThrottledClick(View v) {
		dialog.dismiss();
	}
}
