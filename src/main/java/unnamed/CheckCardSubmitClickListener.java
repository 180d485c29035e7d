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
                QPWalletCheckCardNoActivity.checkAccountNoAction(checkCardActivity);
                break;
            case 1:
                QPWalletCheckCardNoActivity.requestBindCardInputAction(checkCardActivity);
                break;
            case 2:
                QPWalletCheckCardNoActivity.requestBindCardInputAction(checkCardActivity);
                break;
        }
    }

}
