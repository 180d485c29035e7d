/*
 * Throttled click handler that, when its view is clicked, passes the auth activity it was built
 * with to the static startVerify call to restart verification.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletAuthActivity;

public class AuthBackClickListener extends ThrottledClickListener {
    final QPWalletAuthActivity authActivity;

    public AuthBackClickListener(QPWalletAuthActivity activity) {
        this.authActivity = activity;
    }

    @Override
    public void onThrottledClick(View view) {
        QPWalletAuthActivity.startVerify(authActivity);
    }
}
