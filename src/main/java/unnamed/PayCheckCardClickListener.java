/*
 * Moves the pay flow to card-number checking: it starts the check-card screen with false, true and
 * the activity's use-balance flag, then finishes the pay activity so back does not return to it.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.pay.QPWalletCheckCardNoActivity;
import com.valvifen.wallet.pay.QPWalletPayActivity;

class PayCheckCardClickListener extends ThrottledClickListener {

    final PayDialog host;

    PayCheckCardClickListener(PayDialog host) {
        this.host = host;
    }

    @Override
    public void onThrottledClick(View view) {
        host.payActivity.startActivity(QPWalletCheckCardNoActivity.createAuthIntent(host.payActivity, false, true, QPWalletPayActivity.getUseBalanceFlag(host.payActivity)));
        host.payActivity.finish();
    }
}
