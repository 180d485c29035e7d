/*
 * Switches the add-network dialog's password field between masked and plain text when a checkbox
 * toggles, then puts the cursor at the end of the text.
 */
package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.qihoo.freewifi.fragment.AddAccessPointDialog;

public class AddAccessPointPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    final AddAccessPointDialog dialog;

    public AddAccessPointPasswordToggleListener(AddAccessPointDialog dialog) {
        this.dialog = dialog;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecked masks the characters with PasswordTransformationMethod. Checked shows them
        // through HideReturnsTransformationMethod.
        if (!isChecked) {
            AddAccessPointDialog.getPasswordEdit(this.dialog).setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            AddAccessPointDialog.getPasswordEdit(this.dialog).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // The cursor is moved after the last character only when there is text. An empty field
        // skips setSelection.
        if (AddAccessPointDialog.getPasswordEdit(this.dialog).getText().length() > 0) {
            AddAccessPointDialog.getPasswordEdit(this.dialog).setSelection(AddAccessPointDialog.getPasswordEdit(this.dialog).getText().length());
        }
    }
}
