/*
 * Handles a throttled click by sending 100, an empty string and null through the result screen's
 * sendPayResult, the same call the close handler makes.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletPayResultActivity;

public class ResultSuccessClickListener extends ThrottledClickListener {
    final QPWalletPayResultActivity activity;

    public ResultSuccessClickListener(QPWalletPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick(View view) {
        activity.sendPayResult(100, "", null);
    }
}
