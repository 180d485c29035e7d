/*
 * Turns the dialog's button -1 on or off each time the name text changes, using the dialog's
 * security type to decide which other fields must be filled. It reads the SSID and password fields
 * through static accessors on AddAccessPointDialog, so each check uses those fields' contents at
 * the moment of the edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.qihoo.freewifi.fragment.AddAccessPointDialog;

import java.util.regex.Pattern;

public class AddApNameWatcher implements TextWatcher {
    final AddAccessPointDialog dialog;

    public AddApNameWatcher(AddAccessPointDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override  // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        boolean enabled = false;
        // Names consisting only of whitespace disable the button
        if(!TextUtils.isEmpty(Pattern.compile("\\s*|\t|\r|\n").matcher(editable.toString()).replaceAll(""))) {
            // Type 0 needs only the non-blank name. Type 1 needs trimmed SSID and password both
            // non-empty. Type 2 needs a trimmed password of at least 8 characters, so "abc" keeps
            // the button off. Any other type leaves the button unchanged.
            if(AddAccessPointDialog.getSecurityType(this.dialog) == 0) {
                AddAccessPointDialog.getMessageDialog(this.dialog).setButtonEnabled(-1, editable != null && editable.toString().length() > 0);
            }
            else if(AddAccessPointDialog.getSecurityType(this.dialog) == 1) {
                if(AddAccessPointDialog.getSsidEdit(this.dialog).getText().toString().trim().length() > 0 && AddAccessPointDialog.getPasswordEdit(this.dialog).getText().toString().trim().length() > 0) {
                    enabled = true;
                }

                AddAccessPointDialog.getMessageDialog(this.dialog).setButtonEnabled(-1, enabled);
            }
            else if(AddAccessPointDialog.getSecurityType(this.dialog) == 2) {
                if(AddAccessPointDialog.getSsidEdit(this.dialog).getText().toString().trim().length() > 0 && AddAccessPointDialog.getPasswordEdit(this.dialog).getText().toString().trim().length() >= 8) {
                    enabled = true;
                }

                AddAccessPointDialog.getMessageDialog(this.dialog).setButtonEnabled(-1, enabled);
            }
        }
        else {
            AddAccessPointDialog.getMessageDialog(this.dialog).setButtonEnabled(-1, false);
        }
    }

    /**
     * Only the finished text matters, so this callback and onTextChanged do nothing.
     */
    @Override  // android.text.TextWatcher
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override  // android.text.TextWatcher
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
