/*
 * Opens a web page listing supported bank cards from the card number screen. It maps the
 * activity's bind type to a case value and builds a query on ApiUrls.bankCardListUrl with version
 * and case. It then starts a web activity with that url and a fixed title. It is a plain click
 * listener, so repeated taps are not throttled.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvifen.wallet.account.QPWalletWebActivity;
import com.valvifen.wallet.pay.QPWalletCheckCardNoActivity;

public class CheckCardBankListClickListener implements View.OnClickListener {

    final QPWalletCheckCardNoActivity checkCardActivity;

    public CheckCardBankListClickListener(QPWalletCheckCardNoActivity activity) {
        this.checkCardActivity = activity;
    }

    @Override
    public void onClick(View v) {
        String bankCardListUrl = ApiUrls.bankCardListUrl;
        String bankCardListCase = "";

        // Bind type 0 gives case 2 while the static checking flag is set and case 1 otherwise,
        // then clears the flag so the next click gets 1. Type 1 gives 4 and type 2 gives 3. Any
        // other type leaves the case empty.
        switch (QPWalletCheckCardNoActivity.getBindType(checkCardActivity)) {
            case 0:
                if (QPWalletCheckCardNoActivity.sCheckingFlag) {
                    bankCardListCase = "2";
                } else {
                    bankCardListCase = "1";
                }
                QPWalletCheckCardNoActivity.sCheckingFlag = false;
                break;
            case 1:
                bankCardListCase = "4";
                break;
            case 2:
                bankCardListCase = "3";
                break;
        }

        // Only case "1" carries the token
        String url = "";
        // Example: bind type 0 with the flag clear yields version=111&case=1&token= followed by
        // RegistrationManager.defaultTag.
        if (bankCardListCase.equals("1")) {
            // Text is appended straight onto the base url, so that url must already end where a
            // query parameter can follow.
            url = new StringBuilder(String.valueOf(bankCardListUrl))
                    .append("version=").append("111").append("&case=")
                    .append(bankCardListCase).append("&token=")
                    .append(RegistrationManager.defaultTag).toString();
        } else {
            url = new StringBuilder(String.valueOf(bankCardListUrl))
                    .append("version=").append("111").append("&case=")
                    .append(bankCardListCase).toString();
        }

        Intent createIntent = QPWalletWebActivity.createIntent(
                checkCardActivity, "\u652f\u6301\u7684\u94f6\u884c\u5361", url);
        checkCardActivity.startActivity(createIntent);
    }

}
