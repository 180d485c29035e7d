/*
 * Lets the back key close the add-network dialog's security-type popup before the dialog reacts to
 * that key itself.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.qihoo.freewifi.fragment.AddAccessPointDialog;

public class AddAccessPointKeyListener implements DialogInterface.OnKeyListener {
    final AddAccessPointDialog dialog;

    public AddAccessPointKeyListener(AddAccessPointDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Consumes only key code 4 (KeyEvent.KEYCODE_BACK), and only while the popup exists and is
        // showing. Returning false in every other case leaves the dialog's default key handling in
        // place.
        if (i != 4 || AddAccessPointDialog.getSecurityPopup(this.dialog) == null || !AddAccessPointDialog.getSecurityPopup(this.dialog).isShowing()) {
            return false;
        }
        AddAccessPointDialog.getSecurityPopup(this.dialog).dismiss();
        return true;
    }
}
