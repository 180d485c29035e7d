/*
 * Throttled click handler behind the pay button when a bank card is selected. It splits the card's
 * pageInputs on commas. A non-empty list means the card needs more fields, so it opens the bank
 * card pay screen with the card and the use-balance flag. Otherwise it builds name/value
 * parameters for a bind-card payment and submits them through the pay activity's pay manager.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvifen.wallet.pay.QPWalletBankCardPayActivity;
import com.valvifen.wallet.pay.QPWalletPayActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class CardPayClickListener extends ThrottledClickListener {

    final PayDialog dialog;

    CardPayClickListener(PayDialog paydialog) {
        this.dialog = paydialog;
    }

    @Override
    public void onThrottledClick(View view) {
        // Stays empty when pageInputs is null or empty, which sends the click down the direct
        // payment path.
        List items = new ArrayList();
        if (dialog.selectedCard.pageInputs != null
                && !"".equals(dialog.selectedCard.pageInputs)) {
            // For example, "a,b" gives two items and so opens the card pay screen.
            items = Arrays.asList(dialog.selectedCard.pageInputs.split(","));
        }

        // Cards that need extra input go to the card pay page, others pay directly
        if (items != null && items.size() > 0) {
            Intent intent = QPWalletBankCardPayActivity.myBindCardIntent(dialog.payActivity, dialog.selectedCard, true, true, QPWalletPayActivity.getUseBalanceFlag(dialog.payActivity));
            dialog.payActivity.startActivity(intent);
        } else {
            List<ParcelableNameValuePair> params = new ArrayList<ParcelableNameValuePair>();
            // The bind id is turned into its string form to fit the string-valued pair.
            params.add(new ParcelableNameValuePair("bindid", new StringBuilder(String.valueOf(dialog.selectedCard.bindId)).toString()));
            params.add(new ParcelableNameValuePair("pay_type", "bindpay"));
            params.add(new ParcelableNameValuePair("cardphone", dialog.selectedCard.cardPhone));
            params.add(new ParcelableNameValuePair("bank_code", dialog.selectedCard.bankCode));
            // is_balance_mix is "1" when the use-balance flag is set and "0" otherwise.
            String isUseBalance = "";
            if (QPWalletPayActivity.getUseBalanceFlag(dialog.payActivity)) {
                isUseBalance = "1";
            } else {
                isUseBalance = "0";
            }
            params.add(new ParcelableNameValuePair("is_balance_mix", isUseBalance));
            // bizCode is set before submitParams, so it is already in place when submission
            // starts.
            QPWalletPayActivity.getPayManager(dialog.payActivity).bizCode = dialog.selectedCard.cardPhone;
            QPWalletPayActivity.getPayManager(dialog.payActivity).submitParams(params);
        }
    }

}
