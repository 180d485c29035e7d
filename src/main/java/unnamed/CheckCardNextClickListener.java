/*
 * Throttled handler for the navigation button of the card number screen. When going back is
 * allowed it just finishes the activity. Otherwise bind type 0 and any unknown type ask the user
 * to confirm quitting the payment, while types 1 and 2 show a message built from an empty string.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletCheckCardNoActivity;

public class CheckCardNextClickListener extends ThrottledClickListener {
    final QPWalletCheckCardNoActivity checkCardActivity;

    public CheckCardNextClickListener(QPWalletCheckCardNoActivity activity) {
        this.checkCardActivity = activity;
    }

    @Override
    public void onThrottledClick(View view) {
        if (QPWalletCheckCardNoActivity.getCanGoBack(checkCardActivity)) {
            checkCardActivity.finish();
        } else {
            switch (QPWalletCheckCardNoActivity.getBindType(checkCardActivity)) {
                case 0:
                    checkCardActivity.confirmQuitPay();
                    break;
                case 1:
                    checkCardActivity.showMessage("");
                    break;
                case 2:
                    checkCardActivity.showMessage("");
                    break;
                default:
                    checkCardActivity.confirmQuitPay();
            }
        }
    }

}
