/*
 * Handles the withdraw reply for the card fragment's activity. Errors hide progress and toast the
 * message without running the base error handling, and business errors use the inherited handling.
 * A valid deposit record finishes with a success result, opens the result screen and finishes the
 * activity. An invalid record calls onRetry(5).
 */
package unnamed;

import com.valvifen.wallet.account.withdraw.QPWalletWithdrawResultActivity;
import com.valvifen.wallet.account.withdraw.WithdrawCardFragment;

import org.json.JSONObject;

public class WithdrawResponseCallback extends WalletResponseHandler {

    final WithdrawCardFragment fragment;

    public WithdrawResponseCallback(WithdrawCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int what, String msg) {
        WithdrawCardFragment.getWithdrawActivity(fragment).dismissProgress();
        fragment.showToast(WithdrawCardFragment.getWithdrawActivity(fragment), msg);
    }

    @Override
    public void onRecord(JSONObject obj) {
        WithdrawCardFragment.getWithdrawActivity(fragment).dismissProgress();

        DepositRecord pm = new DepositRecord(obj);

        if (pm.isValid()) {
            try {
                // A failure while setting the result is swallowed, so the result screen still
                // opens.
                WithdrawCardFragment.getWithdrawActivity(fragment).finishWithResult(true);
            } catch (Exception e) {
            }
            WithdrawCardFragment.getWithdrawActivity(fragment).startActivity(
                    QPWalletWithdrawResultActivity.newIntent(WithdrawCardFragment.getWithdrawActivity(fragment), pm));
            WithdrawCardFragment.getWithdrawActivity(fragment).finish();
        } else {
            onRetry(5);
        }
    }
}
