package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletBankCardPayActivity;

public class BackClickListener3 extends ThrottledClickListener {
    final QPWalletBankCardPayActivity activity;

    public BackClickListener3(QPWalletBankCardPayActivity qPWalletBankCardPayActivity) {
        this.activity = qPWalletBankCardPayActivity;
    }

    @Override
    public void onThrottledClick(View view) {
        if (QPWalletBankCardPayActivity.getCanGoBack(this.activity)) {
            this.activity.finish();
        } else {
            this.activity.addLoadingView();
        }
    }
}
