package unnamed;

import android.content.DialogInterface;

/**
 * A cancelled login dialog ends the login step as failed.
 */
class LoginDialogCancelListener implements DialogInterface.OnCancelListener {
	final ChinaMobileStrategy strategy ;
	LoginDialogCancelListener(ChinaMobileStrategy s) {
		this.strategy = s ;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		strategy.postResult(3, 3007, "", false);
	}
}
