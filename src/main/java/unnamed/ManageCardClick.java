/*
 * On a throttled click, asks the card-management activity to reload its cards via callLoadCards,
 * reaching the activity through the owner callback's activity field.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.mybankcard.QPWalletManagerBankCardActivity;

class ManageCardClick extends ThrottledClickListener {
    final BankCardCallback mOwner;

    ManageCardClick(BankCardCallback owner) {
        this.mOwner = owner;
    }

    @Override
    public void onThrottledClick(View v) {
        QPWalletManagerBankCardActivity.callLoadCards(mOwner.activity);
    }
}
