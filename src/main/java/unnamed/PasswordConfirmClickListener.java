/*
 * Throttled confirm handler for paying with a password. A non-null password from the input view is
 * submitted with the order's mpack through the pay manager; otherwise a toast reports that the
 * password is empty.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletPayActivity;
import com.valvifen.wallet.view.QPWalletPasswordInputView;

class PasswordConfirmClickListener extends ThrottledClickListener {

    final PayDialog dialog;

    private final QPWalletPasswordInputView passwordView;

    PasswordConfirmClickListener(PayDialog paydialog, QPWalletPasswordInputView passwordInputView) {
        this.dialog = paydialog;
        this.passwordView = passwordInputView;
    }

    @Override
    public void onThrottledClick(View view) {
        // An empty but non-null password still goes to submission; only null triggers the toast.
        if (passwordView.getPassword() != null) {
            QPWalletPayActivity.getPayManager(dialog.payActivity).submitPassword(dialog.payActivity.payOrder.mpack,
                    passwordView);
        } else {
            dialog.payActivity.showToast(dialog.payActivity, StringIds.passwordEmpty);
        }
    }

}
