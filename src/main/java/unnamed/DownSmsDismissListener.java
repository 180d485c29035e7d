/*
 * On dismissal, closes the passed dialog and then calls a(view, false) on the RegisterDownSmsView
 * given at construction, in that order.
 */
package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.ui.v.DialogDismissListener;
import com.qihoo360.accounts.ui.v.RegisterDownSmsView;

public class DownSmsDismissListener implements DialogDismissListener {
    final RegisterDownSmsView view;

    public DownSmsDismissListener(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        dialog.dismiss();
        RegisterDownSmsView.a(this.view, false);
    }
}
