/*
 * Closes the dialog and starts a find-password charge for the given bound card, passing the list
 * of card fields to verify.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.QPWalletChargeActivity;
import com.valvifen.wallet.account.pwd.QPWalletRetrievePhonePwdActivity;

public class BindCardClickListener extends ThrottledClickListener {
    final QPWalletRetrievePhonePwdActivity activity;
    private final BankCardModel card;

    public BindCardClickListener(QPWalletRetrievePhonePwdActivity activity, BankCardModel card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onThrottledClick(View v) {
        activity.dismissAlertDialog();
        // Debit cards list four fields, and any other card also lists cvv2 and cardexpire. bindId
        // becomes a string by concatenation.
        VerifyBankcardModel payParams = new VerifyBankcardModel(card.bindId + "",
                card.isDebitCard() ? "cardno,accname,idno,cardphone"
                        : "cardno,accname,idno,cardphone,cvv2,cardexpire");
        payParams.bankCode = card.bankCode;
        payParams.remark = card.lastFourDigits;
        QPWalletChargeActivity.chargeForFindPwd(activity, payParams);
    }

}
