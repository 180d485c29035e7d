package unnamed;

import android.content.DialogInterface;

/**
 * A cancelled confirm dialog ends the confirm step as failed.
 */
class ConfirmCancelListener implements DialogInterface.OnCancelListener {
	final ChinaMobileStrategy strategy ;
	ConfirmCancelListener(ChinaMobileStrategy s) {
		this.strategy = s ;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		strategy.postResult(1, 3007, "", false);
	}
}
