/*
 * Throttled click handler that only dismisses the alert dialog of the base pay activity it holds,
 * and does nothing else.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletBasePayActivity;

public class BasePayCloseClickListener extends ThrottledClickListener {

    final QPWalletBasePayActivity payActivity;

    public BasePayCloseClickListener(QPWalletBasePayActivity activity) {
        this.payActivity = activity;
    }

    @Override
    public void onThrottledClick(View view) {
        payActivity.dismissAlertDialog();
    }
}
