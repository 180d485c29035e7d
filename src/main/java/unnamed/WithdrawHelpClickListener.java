/*
 * Opens the registration protocol page in the wallet web activity, titled with the protocol
 * string; the fragment's activity is the intent context, so the fragment must be attached.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.QPWalletWebActivity;
import com.valvifen.wallet.WalletFragment;

public class WithdrawHelpClickListener extends ThrottledClickListener {

    final WalletFragment fragment;

    public WithdrawHelpClickListener(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onThrottledClick(View v) {
        String title = fragment.getString(StringIds.protocolTitle);
        String url = ApiUrls.registerProtocolUrl;
        fragment.startActivity(QPWalletWebActivity.createIntent(
                fragment.getActivity(),
                title,
                url));
    }
}
