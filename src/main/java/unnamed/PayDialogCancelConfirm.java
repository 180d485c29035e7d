/*
 * Throttled confirm handler in the back key flow that dismisses the alert dialog and reopens the
 * pay dialog through the pay activity, reached via the key listener's dialog.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletPayActivity;

class PayDialogCancelConfirm extends ThrottledClickListener {

    final PayDialogKeyListener keyListener;

    PayDialogCancelConfirm(PayDialogKeyListener listener) {
        this.keyListener = listener;
    }

    @Override
    public void onThrottledClick(View view) {
        keyListener.dialog.payActivity.dismissAlertDialog();
        QPWalletPayActivity.openPayDialog(keyListener.dialog.payActivity);
    }
}
