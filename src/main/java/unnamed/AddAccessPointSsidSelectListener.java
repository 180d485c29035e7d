/*
 * Applies a pick from the security-type list. It stores the type on the dialog, shows or hides the
 * password panel to match, writes the chosen label into the security field and closes the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.qihoo.freewifi.fragment.AddAccessPointDialog;

public class AddAccessPointSsidSelectListener implements AdapterView.OnItemClickListener {
    final ArrayAdapter adapter;
    final AddAccessPointDialog dialog;

    public AddAccessPointSsidSelectListener(AddAccessPointDialog dialog, ArrayAdapter arrayAdapter) {
        this.dialog = dialog;
        this.adapter = arrayAdapter;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The list position is stored directly as the security type. Position 0 hides the password
        // panel, and 1 and 2 show it. Any other position leaves the type and panel unchanged but
        // still copies that item's label and closes the popup.
        switch (i) {
            case 0:
                AddAccessPointDialog.setSecurityType(this.dialog, 0);
                AddAccessPointDialog.getPasswordPanel(this.dialog).setVisibility(View.GONE);
                break;
            case 1:
                AddAccessPointDialog.setSecurityType(this.dialog, 1);
                AddAccessPointDialog.getPasswordPanel(this.dialog).setVisibility(View.VISIBLE);
                break;
            case 2:
                AddAccessPointDialog.setSecurityType(this.dialog, 2);
                AddAccessPointDialog.getPasswordPanel(this.dialog).setVisibility(View.VISIBLE);
                break;
        }
        // The adapter item at this position must be a CharSequence, or the cast fails.
        AddAccessPointDialog.getSecurityEdit(this.dialog).setText((CharSequence) this.adapter.getItem(i));
        AddAccessPointDialog.getSecurityPopup(this.dialog).dismiss();
    }
}
