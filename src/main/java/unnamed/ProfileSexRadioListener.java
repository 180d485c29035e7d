/*
 * Applies a radio choice in the profile sex dialog, reports it to the dialog's listener and closes
 * the dialog.
 */
package unnamed;

import android.widget.RadioGroup;

import com.qihoo.freewifi.fragment.ProfileSexDialog;
import com.wifi.wn.R;

public class ProfileSexRadioListener implements RadioGroup.OnCheckedChangeListener {
    final ProfileSexDialog dialog;

    public ProfileSexRadioListener(ProfileSexDialog profileSexDialog) {
        this.dialog = profileSexDialog;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        // radioMan stores 1 and radioFemale stores 2. Any other id keeps the previously stored
        // value, which is still reported.
        if (checkedRadioButtonId == R.id.radioMan) {
            ProfileSexDialog.assignSelectedSex(this.dialog, 1);
        } else if (checkedRadioButtonId == R.id.radioFemale) {
            ProfileSexDialog.assignSelectedSex(this.dialog, 2);
        }
        if (ProfileSexDialog.getSexListener(this.dialog) != null) {
            ProfileSexDialog.getSexListener(this.dialog).onSexSelected(ProfileSexDialog.readSelectedSex(this.dialog));
        }
        // The dialog is dismissed on every change, even when no listener is set.
        this.dialog.dismiss();
    }
}
