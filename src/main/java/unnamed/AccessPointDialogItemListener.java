/*
 * Routes a tap on a row of the access-point action dialog to the matching dialog operation. The
 * row's adapter item is an ActionItem whose id is a view resource id, so the switch compares it
 * with those ids and each branch calls a static helper on AccessPointDialog. The dialog is
 * dismissed after every tap, including ids that no branch matches.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.fragment.AccessPointDialog;
import com.wifi.wn.R;

public class AccessPointDialogItemListener implements AdapterView.OnItemClickListener {
    final AccessPointDialog dialog;

    public AccessPointDialogItemListener(AccessPointDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ActionItem item = (ActionItem) AccessPointDialog.getAdapter(dialog).getItem(i);
        // The stored id is unboxed to long and narrowed to int so it can be compared with the int
        // resource constants.
        int action = (int) (long) item.id;
        switch (action) {
            case R.id.detail:
                AccessPointDialog.openDetail(dialog);
                break;
            case R.id.disconnect:
                dialog.dismissAllowingStateLoss();
                AccessPointDialog.disconnect(dialog);
                break;
            case R.id.connect_directly:
                AccessPointDialog.addToBlacklist(dialog);
                break;
            case R.id.try_auto_connect:
                AccessPointDialog.deletePassword(dialog);
                break;
            case R.id.ignore_network:
                AccessPointDialog.forgetNetwork(dialog);
                break;
            case R.id.input_connect: {
                ((MainActivity) AccessPointDialog.getContext(dialog)).getConnectFragment()
                        .inputConnect(AccessPointDialog.getAccessPoint(dialog));
                break;
            }
        }
        dialog.dismissAllowingStateLoss();
    }
}
