/*
 * Click listener that dismisses its dialog, whichever view was clicked.
 */
package unnamed;

import android.view.View;

class CommonDialogCloseListener implements View.OnClickListener {

	final CommonDialog dialog;

	CommonDialogCloseListener(CommonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
