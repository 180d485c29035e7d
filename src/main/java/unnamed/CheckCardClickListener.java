/*
 * Throttled click handler that opens the card number check screen from the pay dialog so the user
 * can add a new card. A captcha is asked for only when real-name info exists and is marked
 * verified.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.pay.QPWalletCheckCardNoActivity;
import com.valvifen.wallet.pay.QPWalletPayActivity;

class CheckCardClickListener extends ThrottledClickListener {

    final PayDialog checkCardDialog;

    CheckCardClickListener(PayDialog paydialog) {
        this.checkCardDialog = paydialog;
    }

    @Override
    public void onThrottledClick(View view) {
        boolean needCatpcha = false;
        if (QPWalletBaseActivity.sRealNameInfo != null && QPWalletBaseActivity.sRealNameInfo.verified) {
            needCatpcha = true;
        }

        // Both branches build the same kind of auth intent. When going back is allowed, the fourth
        // argument is the use-balance flag; otherwise it is the go-back flag itself.
        if (QPWalletPayActivity.getCanGoBackFlag(checkCardDialog.payActivity)) {
            Intent payIntent = QPWalletCheckCardNoActivity.createAuthIntent(checkCardDialog.payActivity, true, needCatpcha, QPWalletPayActivity.getUseBalanceFlag(checkCardDialog.payActivity));
            checkCardDialog.payActivity.startActivity(payIntent);
        } else {
            Intent payIntent = QPWalletCheckCardNoActivity.createAuthIntent(checkCardDialog.payActivity, true, needCatpcha, QPWalletPayActivity.getCanGoBackFlag(checkCardDialog.payActivity));
            checkCardDialog.payActivity.startActivity(payIntent);
        }
    }

}
