/*
 * Throttled submit handler for the card number screen that routes by bind type. Type 0 checks the
 * account number, types 1 and 2 both open bind card input, and any other value does nothing.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletCheckCardNoActivity;

public class CheckCardSubmitClickListener extends ThrottledClickListener {
    final QPWalletCheckCardNoActivity checkCardActivity;

    public CheckCardSubmitClickListener(QPWalletCheckCardNoActivity activity) {
        this.checkCardActivity = activity;
    }

    @Override
    public void onThrottledClick(View view) {
        switch (QPWalletCheckCardNoActivity.getBindType(checkCardActivity)) {
            case 0:
                QPWalletCheckCardNoActivity.startCheckAccountNo(checkCardActivity);
                break;
            case 1:
                QPWalletCheckCardNoActivity.startBindCardInput(checkCardActivity);
                break;
            case 2:
                QPWalletCheckCardNoActivity.startBindCardInput(checkCardActivity);
                break;
        }
    }

}
