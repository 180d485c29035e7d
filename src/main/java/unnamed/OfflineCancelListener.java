package unnamed;

import android.content.DialogInterface;

/**
 * A cancelled regional notice ends the confirm step as failed.
 */
class OfflineCancelListener implements DialogInterface.OnCancelListener {
	final ChinaMobileStrategy strategy ;
	OfflineCancelListener(ChinaMobileStrategy s) {
		this.strategy = s ;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		strategy.postResult(1, 3007, "", false);
	}
}
