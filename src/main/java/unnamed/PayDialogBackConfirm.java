/*
 * Throttled confirm handler in the back flow that dismisses the alert dialog and reopens the pay
 * dialog through the pay activity, reached via the back listener's dialog.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletPayActivity;

class PayDialogBackConfirm extends ThrottledClickListener {

    final PayDialogBackListener backListener;

    PayDialogBackConfirm(PayDialogBackListener listener) {
        this.backListener = listener;
    }

    @Override
    public void onThrottledClick(View view) {
        backListener.dialog.payActivity.dismissAlertDialog();
        QPWalletPayActivity.openPayDialog(backListener.dialog.payActivity);
    }
}
