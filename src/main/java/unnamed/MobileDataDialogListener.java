/*
 * Handles the buttons of the dialog that showLoginDialog opens: positive dismisses the dialog and
 * starts a disconnect, negative cancels it.
 */
package unnamed;

import android.content.DialogInterface;

class MobileDataDialogListener implements DialogInterface.OnClickListener {
	final ChinaMobileStrategy strategy ;
	MobileDataDialogListener(ChinaMobileStrategy s) {
		this.strategy = s  ;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			// 退出的时候要链接断了
			strategy.disconnect();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			// Unlike dismiss(), cancel() fires the dialog's OnCancelListener.
			dialog.cancel();
			break;
		}
	}
}
