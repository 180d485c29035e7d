/*
 * The single-button dialog's button closes the dialog, but only when the activity is a
 * QPWalletBaseActivity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.valvifen.wallet.QPWalletBaseActivity;

/**
 * Button of the single-button message dialog: closes the dialog.
 */
public class ExitClickListener extends ThrottledClickListener {
	private final Activity activity;

	public ExitClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onThrottledClick(View v) {
		// For any other kind of activity the click does nothing.
		if (activity instanceof QPWalletBaseActivity) {
			((QPWalletBaseActivity) activity).dismissAlertDialog();
		}
	}
}
