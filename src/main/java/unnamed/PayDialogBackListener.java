/*
 * Left button handler of the payment view. It dismisses the pay dialog and has the activity show
 * an alert whose confirm button and back key both reopen it.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletPayActivity;

class PayDialogBackListener extends ThrottledClickListener {

    final PayDialog dialog;

    PayDialogBackListener(PayDialog paydialog) {
        this.dialog = paydialog;
    }

    @Override
    public void onThrottledClick(View view) {
        QPWalletPayActivity.getPayDialog(dialog.payActivity).dismiss();
        dialog.payActivity.showPayDialog(new PayDialogBackConfirm(this),
                new PayDialogBackKeyListener(this));
    }
}
