/*
 * On dismissal, closes the passed dialog and then calls a(view, false) on the
 * RegisterEmailActiveView given at construction.
 */
package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.ui.v.DialogDismissListener;
import com.qihoo360.accounts.ui.v.RegisterEmailActiveView;

public class EmailActiveDismissListener implements DialogDismissListener {
    final RegisterEmailActiveView view;

    public EmailActiveDismissListener(RegisterEmailActiveView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        dialog.dismiss();
        RegisterEmailActiveView.a(this.view, false);
    }
}
