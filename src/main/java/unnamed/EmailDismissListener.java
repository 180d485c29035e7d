/*
 * When notified, only calls RegisterEmailView.a(view, false); the dialog argument is not used
 * here.
 */
package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.ui.v.DialogDismissListener;
import com.qihoo360.accounts.ui.v.RegisterEmailView;

public class EmailDismissListener implements DialogDismissListener {
    final RegisterEmailView view;

    public EmailDismissListener(RegisterEmailView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        RegisterEmailView.a(this.view, false);
    }
}
