package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.fragment.ConnectFragment;

/**
 * Buttons of the "no internet" dialog opened from the list's mobile-data row. The positive button
 * turns mobile data on and hides the row that asked for it.
 */
public class ConnectDialogClickListener implements DialogInterface.OnClickListener {
    final ConnectFragment fragment;
    final View view;

    public ConnectDialogClickListener(ConnectFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            MobileDataUtil.setMobileDataEnabled(Application.getInstance(), true);
            if (this.view != null) {
                this.view.setVisibility(View.GONE);
            }
        }
    }
}
