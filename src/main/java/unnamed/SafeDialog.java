/*
 * A Dialog whose show and dismiss skip the platform call when the owning Activity is finishing or
 * the dialog is already in the requested state. Any Throwable raised by the underlying call is
 * swallowed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class SafeDialog extends Dialog {

	public SafeDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	public void show() {
		try {
			Context context = getContext();
			if (context != null && context instanceof Activity) {
				// Adding a window for an activity that is finishing can fail with
				// WindowManager.BadTokenException, so show returns early.
				if (((Activity) context).isFinishing()) {
					return;
				}
			}
			if (isShowing()) {
				return;
			}
			super.show();
		} catch (Throwable e) {
			// ignore
		}
	}

	@Override
	public void dismiss() {
		try {
			Context context = getContext();
			if (context != null && context instanceof Activity) {
				// dismiss is skipped the same way while the activity is finishing, and also when
				// the dialog is not showing.
				if (((Activity) context).isFinishing()) {
					return;
				}
			}
			if (!isShowing()) {
				return;
			}
			super.dismiss();
		} catch (Throwable e) {
			// ignore
		}
	}

}
