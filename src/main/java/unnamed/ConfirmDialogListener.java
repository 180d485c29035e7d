package unnamed;

import android.content.DialogInterface;

/**
 * Buttons of the remaining-time confirm dialog. The positive button takes the card again (the
 * dialog is shown once, so the second attempt goes through); the negative button cancels the
 * dialog, which ConfirmCancelListener turns into a failed confirm.
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final ChinaMobileStrategy strategy ;
	ConfirmDialogListener(ChinaMobileStrategy s) {
		this.strategy = s ;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			strategy.startConfirmTask();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.cancel();
			break;
		}
	}
}
