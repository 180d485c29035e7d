/*
 * Next button of the retrieve-password card list. It passes the card last stored by
 * BankCardSelectListener to selectCard; with no prior tap, it passes whatever getSelectedCard
 * holds.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.pwd.QPWalletRetrievePhonePwdActivity;

public class RetrieveNextClickListener extends ThrottledClickListener {

    final QPWalletRetrievePhonePwdActivity activity;

    public RetrieveNextClickListener(QPWalletRetrievePhonePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick(View v) {
        QPWalletRetrievePhonePwdActivity.selectCard(activity,
                QPWalletRetrievePhonePwdActivity.getSelectedCard(activity));
    }

}
