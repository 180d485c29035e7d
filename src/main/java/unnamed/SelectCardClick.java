package unnamed;

import android.view.View;

import com.valvifen.wallet.account.mybankcard.QPWalletManagerBankCardActivity;

/**
 * Shows the unbind confirmation for a card.
 */
public class SelectCardClick extends ThrottledClickListener {
    final QPWalletManagerBankCardActivity mActivity;
    private final BankCardModel mCard;

    public SelectCardClick(QPWalletManagerBankCardActivity activity, BankCardModel card) {
        this.mActivity = activity;
        this.mCard = card;
    }

    @Override
    public void onThrottledClick(View v) {
        QPWalletManagerBankCardActivity.callShowUnbindConfirm(mActivity, mCard);
    }
}
