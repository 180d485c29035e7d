/*
 * Menu entry reached through ShowMenuClickListener: it calls hideLoading on that listener's
 * activity, then opens the password management screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvifen.wallet.account.pwd.QPWalletPwdManageActivity;

class PwdManageClickListener extends ThrottledClickListener {
    final ShowMenuClickListener host;

    PwdManageClickListener(ShowMenuClickListener host) {
        this.host = host;
    }

    @Override
    public void onThrottledClick(View v) {
        host.activity.hideLoading();
        host.activity.startActivity(new Intent(host.activity, QPWalletPwdManageActivity.class));
    }
}
