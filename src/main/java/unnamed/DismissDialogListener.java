/*
 * When notified, closes the given dialog itself with dismiss() and then calls b(view, false) on
 * the RegisterDownSmsCaptchaView it was built with, in that order.
 */
package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.ui.v.DialogDismissListener;
import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

public class DismissDialogListener implements DialogDismissListener {
    final RegisterDownSmsCaptchaView view;

    public DismissDialogListener(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        dialog.dismiss();
        RegisterDownSmsCaptchaView.b(view, false);
    }
}
