/*
 * Receives account info for the withdraw activity. On success it shows the normal state, stores
 * the account and places the withdraw fragment in the container. On error it shows the error state
 * with a retry listener that runs the withdraw refresh again.
 */
package unnamed;

import com.valvifen.wallet.WalletFragment;
import com.valvifen.wallet.account.QPWalletWithdrawActivity;

public class WithdrawCallback implements UserInfoListener {

    final QPWalletWithdrawActivity activity;

    public WithdrawCallback(QPWalletWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(AccountInfoModel info) {
        QPWalletWithdrawActivity.getStateView(activity).showNormal();
        QPWalletWithdrawActivity.setAccount(activity, info);
        WalletFragment wf = QPWalletWithdrawActivity.getWithdrawFragment(activity);
        // commit() is asynchronous, so the fragment is attached after this method returns.
        activity.getSupportFragmentManager()
                .beginTransaction()
                .replace(WidgetIds.fragmentContainer, wf).commit();
    }

    @Override
    public void onError(String err) {
        QPWalletWithdrawActivity.getStateView(activity)
                .showError(new WithdrawRefreshClickListener(this));
    }
}
