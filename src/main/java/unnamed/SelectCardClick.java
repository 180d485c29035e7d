package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvifen.wallet.account.mybankcard.QPWalletManagerBankCardActivity;
import com.valvifen.wallet.account.mybankcard.QPWalletUnbindBankCardActivity;

/**
 * Opens the card's page (limits and unbind); its result is the unbound card's bind id, which
 * the card list removes in onActivityResult.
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
        mActivity.startActivityForResult(new Intent(mActivity, QPWalletUnbindBankCardActivity.class)
                .putExtra("model", mCard), 3);
    }
}
