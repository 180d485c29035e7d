/*
 * Throttled click handler for one card row in the dialog's card list. It binds that card and
 * returns the dialog to its payment view.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletPayActivity;

class CardItemClickListener extends ThrottledClickListener {
    final PayDialog dialog;

    private final BankCardModel card;

    CardItemClickListener(PayDialog paydialog, BankCardModel yt) {
        this.dialog = paydialog;
        this.card = yt;
    }

    @Override
    public void onThrottledClick(View view) {
        // The balance flag is cleared only when the order has a balance, before the picked card is
        // bound.
        if (QPWalletPayActivity.getHasBalanceFlag(dialog.payActivity)) {
            QPWalletPayActivity.setUseBalanceFlag(dialog.payActivity, false);
        }
        dialog.bindCard(card);
        dialog.showPaymentView();
    }

}
