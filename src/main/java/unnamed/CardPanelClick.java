/*
 * Handles a tap on the card panel. If the activity's card info has hasMobilePassword set, it shows
 * the container and places a password-verification fragment in it, with the activity as the
 * fragment's callback. Otherwise it asks the activity to start binding a new card. All state it
 * touches (card info, fragment slot, container) lives in the activity and is reached through that
 * activity's static accessors.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.mybankcard.QPWalletManagerBankCardActivity;
import com.valvifen.wallet.account.pwd.VerifyPwdFragment;

/**
 * On card panel click.
 */
public class CardPanelClick implements View.OnClickListener {
    final QPWalletManagerBankCardActivity mActivity;

    public CardPanelClick(QPWalletManagerBankCardActivity activity) {
        this.mActivity = activity;
    }
    @Override
    public void onClick(View v) {
        if (QPWalletManagerBankCardActivity.getCardInfo(mActivity).hasMobilePassword) {
            // The fragment is created only when the activity's slot is empty, so further taps
            // while it is shown do nothing.
            if ((QPWalletManagerBankCardActivity.getCardFragment(mActivity)) == null) {
                QPWalletManagerBankCardActivity.getContainer(mActivity).setVisibility(View.VISIBLE);

                QPWalletManagerBankCardActivity.setCardFragment(mActivity, VerifyPwdFragment.newInstance("deposit_person"));
                // The callback is set before the transaction commits, so the fragment already
                // knows its activity when it is attached.
                QPWalletManagerBankCardActivity.getCardFragment(mActivity).setCallback(mActivity);

                mActivity.getSupportFragmentManager().beginTransaction()
                        .replace(WidgetIds.fragmentContainer, QPWalletManagerBankCardActivity.getCardFragment(mActivity))
                        .commit();
            }
        } else {
            // With no mobile password there is nothing to verify, so the tap goes straight to card
            // binding.
            QPWalletManagerBankCardActivity.callBindNewCard(CardPanelClick.this.mActivity);
        }
    }
}
