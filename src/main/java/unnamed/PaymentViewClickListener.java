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
        if (dialog.payActivity.payData.config.cardOnly) {
            QPWalletPayActivity.setUseBalanceFlag(dialog.payActivity, true);
            dialog.bindCard(null);
            dialog.showPaymentView();
        } else if (dialog.payActivity.payData.config.showBalance) {
            boolean balanceFlag = false;
            if (!QPWalletPayActivity.getUseBalanceFlag(dialog.payActivity)) {
                balanceFlag = true;
            }
            QPWalletPayActivity.setUseBalanceFlag(dialog.payActivity, balanceFlag);
            paymentView.setSelectedState(QPWalletPayActivity.getUseBalanceFlag(dialog.payActivity));
            dialog.bindAmountHeader();
        }
    }

}
