/*
 * Handles the back button on the bank card pay screen. It closes the screen when the activity
 * allows going back, and otherwise asks the activity to confirm quitting the payment.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletBankCardPayActivity;

public class BankCardPayBackListener extends ThrottledClickListener {
    final QPWalletBankCardPayActivity activity;

    public BankCardPayBackListener(QPWalletBankCardPayActivity qPWalletBankCardPayActivity) {
        this.activity = qPWalletBankCardPayActivity;
    }

    @Override
    public void onThrottledClick(View view) {
        if (QPWalletBankCardPayActivity.getCanGoBack(this.activity)) {
            this.activity.finish();
        } else {
            this.activity.confirmQuitPay();
        }
    }
}
