package unnamed;

import android.content.DialogInterface;

/**
 * Buttons of the one-time regional notice shown instead of the confirm. The positive button goes
 * on with taking the card; the negative button cancels the dialog (see OfflineCancelListener).
 */
class OfflineDialogListener implements DialogInterface.OnClickListener {
	final ChinaMobileStrategy strategy ;
	OfflineDialogListener(ChinaMobileStrategy s) {
		this.strategy = s ;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			strategy.startConfirm();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.cancel();
			break;
		}
	}
}
