/*
 * Click handler for the server error dialog: the positive button dismisses it, and any other
 * button does nothing.
 */
package unnamed;

import android.content.DialogInterface;

class ErrorDialogListener implements android.content.DialogInterface.OnClickListener {
	final ErrorDialogTask task;
	
	ErrorDialogListener(ErrorDialogTask task) {
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		switch (id) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			break;
		}
	}
}
