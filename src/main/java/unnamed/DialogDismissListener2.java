/*
 * Dismisses its CommonDialog through SafeDialog's guarded dismiss; CommonDialog shares one
 * instance across its default buttons.
 */
package unnamed;

import android.view.View;

class DialogDismissListener2 implements View.OnClickListener {

	final CommonDialog dialog;

	DialogDismissListener2(CommonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
