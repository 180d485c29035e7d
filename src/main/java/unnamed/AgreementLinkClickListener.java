/*
 * Opens the registration agreement in an in-app web page when its link is tapped. It passes the
 * localized title and a fixed URL constant to the web activity's intent factory, and taps arrive
 * through ThrottledClickListener.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.QPWalletWebActivity;
import com.valvifen.wallet.pay.QPWalletBankCardPayActivity;

public class AgreementLinkClickListener extends ThrottledClickListener {
    final QPWalletBankCardPayActivity activity;

    public AgreementLinkClickListener(QPWalletBankCardPayActivity qPWalletBankCardPayActivity) {
        this.activity = qPWalletBankCardPayActivity;
    }

    @Override
    public void onThrottledClick(View view) {
        String string = this.activity.getString(StringIds.registerProtocolTitle);
        String url = ApiUrls.registerProtocolUrl;
        this.activity.startActivity(QPWalletWebActivity.createIntent(this.activity, string, url));
    }
}
