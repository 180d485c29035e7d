/*
 * Back key handler of the pay dialog itself, which is needed because the dialog is not cancelable.
 * A back down event dismisses the dialog and shows an alert whose confirm button and back key both
 * reopen it.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.valvifen.wallet.pay.QPWalletPayActivity;

class PayDialogKeyListener implements DialogInterface.OnKeyListener {

    final PayDialog dialog;

    PayDialogKeyListener(PayDialog paydialog) {
        this.dialog = paydialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            QPWalletPayActivity.getPayDialog(dialog.payActivity).dismiss();
            dialog.payActivity.showPayDialog(new PayDialogCancelConfirm(this),
                    new PayDialogCancelKeyListener(this));
        }
        // Returns false for every key, including a back press it has handled.
        return false;
    }
}
