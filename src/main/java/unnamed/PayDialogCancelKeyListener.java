/*
 * Key handler for the alert raised by PayDialogKeyListener. A back key press dismisses the alert
 * and reopens the pay dialog, the same as PayDialogCancelConfirm.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.valvifen.wallet.pay.QPWalletPayActivity;

class PayDialogCancelKeyListener implements DialogInterface.OnKeyListener {
    final PayDialogKeyListener cancelListener;

    PayDialogCancelKeyListener(PayDialogKeyListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        boolean result = false;
        // Only the down event is handled and consumed, so the matching key-up event does not
        // repeat the work.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            cancelListener.dialog.payActivity.dismissAlertDialog();
            QPWalletPayActivity.openPayDialog(cancelListener.dialog.payActivity);
            result = true;
        }
        return result;
    }
}
