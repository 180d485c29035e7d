/*
 * Passes the card fixed at construction to the activity's static callShowUnbindConfirm. Each card
 * row therefore needs its own listener instance.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.mybankcard.QPWalletManagerBankCardActivity;

/**
 * Delete card click, shows the unbind confirmation.
 */
public class DeleteCardClick extends ThrottledClickListener {
    final QPWalletManagerBankCardActivity mActivity;
    private final BankCardModel mCard;

    public DeleteCardClick(QPWalletManagerBankCardActivity activity, BankCardModel card) {
        this.mActivity = activity;
        this.mCard = card;
    }

    @Override
    public void onThrottledClick(View v) {
        QPWalletManagerBankCardActivity.callShowUnbindConfirm(mActivity, mCard);
    }
}
