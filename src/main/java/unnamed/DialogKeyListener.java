/*
 * Closes the card selection dialog when the back key is released.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key on the card selection dialog closes it.
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {
	final BankCardSelectDialog dialog;

	public DialogKeyListener(BankCardSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			return true;
		}
		// The back key's down event is consumed too, so only this listener acts on it; other keys
		// fall through.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
