/*
 * Re-evaluates the add-network dialog's button -1 after each password edit. It applies the name
 * watcher's rules for security types 1 and 2, but measures the password by its untrimmed length.
 * For type 0 or any other value the button is left unchanged.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.qihoo.freewifi.fragment.AddAccessPointDialog;

public class AddApPasswordWatcher implements TextWatcher {
    final AddAccessPointDialog dialog;

    public AddApPasswordWatcher(AddAccessPointDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override  // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        if(AddAccessPointDialog.getSecurityType(this.dialog) == 1) {
            // The name is still trimmed, so a blank name disables the button whatever the password
            // holds.
            if(AddAccessPointDialog.getSsidEdit(this.dialog).getText().toString().trim().length() > 0 && AddAccessPointDialog.getPasswordEdit(this.dialog).length() > 0) {
                AddAccessPointDialog.getMessageDialog(this.dialog).setButtonEnabled(-1, true);
            }
            else {
                AddAccessPointDialog.getMessageDialog(this.dialog).setButtonEnabled(-1, false);
            }
        }
        else if(AddAccessPointDialog.getSecurityType(this.dialog) == 2) {
            // Example: under type 2, a password of eight spaces has length 8 and enables the
            // button when the name is nonblank; the name watcher would trim that password to 0.
            if(AddAccessPointDialog.getSsidEdit(this.dialog).getText().toString().trim().length() > 0 && AddAccessPointDialog.getPasswordEdit(this.dialog).length() >= 8) {
                AddAccessPointDialog.getMessageDialog(this.dialog).setButtonEnabled(-1, true);
            }
            else {
                AddAccessPointDialog.getMessageDialog(this.dialog).setButtonEnabled(-1, false);
            }
        }
    }

    @Override  // android.text.TextWatcher
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override  // android.text.TextWatcher
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
