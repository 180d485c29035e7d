/*
 * Password management entry for retrieving the phone password: it calls
 * QPWalletRetrievePhonePwdActivity.queryBindCards on this screen, passing true.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.pwd.QPWalletPwdManageActivity;
import com.valvifen.wallet.account.pwd.QPWalletRetrievePhonePwdActivity;

public class RetrievePhonePwdClickListener extends ThrottledClickListener {

    final QPWalletPwdManageActivity activity;

    public RetrievePhonePwdClickListener(QPWalletPwdManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick(View v) {
        QPWalletRetrievePhonePwdActivity.queryBindCards(activity, true);
    }

}
