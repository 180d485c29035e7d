/*
 * On back-key release, cancels DialogHelper's current dialog, but only when its cancelListener is
 * set.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CancelKeyListener implements DialogInterface.OnKeyListener{
    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP) {
			if (DialogHelper.dialog.cancelListener!=null)
				DialogHelper.dialog.cancel();
        	}
        // Returning false leaves the event unconsumed, so the dialog's default key handling still
        // runs.
        return false;
        }
}
