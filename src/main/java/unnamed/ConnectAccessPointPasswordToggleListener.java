/*
 * Switches a connect dialog's password EditText, supplied at construction, between masked and
 * plain text when a checkbox toggles, then keeps the cursor at the end of the text.
 */
package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.qihoo.freewifi.fragment.ConnectAccessPointDialog;

public class ConnectAccessPointPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ConnectAccessPointDialog dialog;
    final EditText editText;

    public ConnectAccessPointPasswordToggleListener(ConnectAccessPointDialog connectAccessPointDialog, EditText editText) {
        this.dialog = connectAccessPointDialog;
        this.editText = editText;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecked applies PasswordTransformationMethod to hide the characters. Checked applies
        // HideReturnsTransformationMethod to show them.
        if (!isChecked) {
            this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            this.editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // setSelection runs only for non-empty text and places the cursor after the last
        // character.
        if (this.editText.getText().length() > 0) {
            this.editText.setSelection(this.editText.getText().length());
        }
    }
}
