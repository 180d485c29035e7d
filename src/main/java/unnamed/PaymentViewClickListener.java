/*
 * Throttled handler for the balance row in the card list. With no bank cards, choosing it turns
 * balance on, binds no card and returns to the payment view. With cards and a shown balance, it
 * toggles the use-balance flag, updates the row's check and the amount header, and stays on the
 * list.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletPayActivity;
import com.valvifen.wallet.pay.QPWalletPayDialogPaymentView;

class PaymentViewClickListener extends ThrottledClickListener {

    final PayDialog dialog;

    private final QPWalletPayDialogPaymentView paymentView;

    PaymentViewClickListener(PayDialog paydialog, QPWalletPayDialogPaymentView payDialogPaymentView) {
        this.dialog = paydialog;
        this.paymentView = payDialogPaymentView;
    }

    @Override
    public void onThrottledClick(View v) {
        if (!QPWalletPayActivity.getHasBankCardFlag(dialog.payActivity)) {
            QPWalletPayActivity.setUseBalanceFlag(dialog.payActivity, true);
            dialog.bindCard(null);
            dialog.showPaymentView();
        } else if (dialog.payActivity.payOrder.mpack.isShow) {
            boolean balanceFlag = false;
            if (!QPWalletPayActivity.getUseBalanceFlag(dialog.payActivity)) {
                balanceFlag = true;
            }
            QPWalletPayActivity.setUseBalanceFlag(dialog.payActivity, balanceFlag);
            paymentView.setCheckedState(QPWalletPayActivity.getUseBalanceFlag(dialog.payActivity));
            dialog.bindAmountHeader();
        }
    }

}
