/*
 * Key handler for the alert raised by PayDialogBackListener. A back key press dismisses the alert
 * and reopens the pay dialog, the same as PayDialogBackConfirm.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.valvifen.wallet.pay.QPWalletPayActivity;

class PayDialogBackKeyListener implements DialogInterface.OnKeyListener {
    final PayDialogBackListener backListener;

    PayDialogBackKeyListener(PayDialogBackListener listener) {
        backListener = listener;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        boolean result = false;
        // Only the down event is handled and consumed, so the matching key-up event does not
        // repeat the work.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            backListener.dialog.payActivity.dismissAlertDialog();
            QPWalletPayActivity.openPayDialog(backListener.dialog.payActivity);
            result = true;
        }
        return result;
    }
}
