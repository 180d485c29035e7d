package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvifen.wallet.account.mybankcard.QPWalletManagerBankCardActivity;

/**
 * Menu entry reached through ShowMenuClickListener: it calls hideLoading on that listener's
 * activity, then opens the bank card management screen.
 */
class ManageBankCardClickListener extends ThrottledClickListener {
    final ShowMenuClickListener host;

    ManageBankCardClickListener(ShowMenuClickListener host) {
        this.host = host;
    }

    @Override
    public void onThrottledClick(View v) {
        host.activity.hideLoading();
        host.activity.startActivity(new Intent(host.activity, QPWalletManagerBankCardActivity.class));
    }
}
