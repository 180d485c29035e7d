/*
 * Throttled click handler on the wallet index screen. With a nonzero balance it opens the withdraw
 * screen for a result with request code 2. With a zero balance it marks loading as pending,
 * dismisses any toast and refreshes the account state.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvifen.wallet.account.QPWalletIndexActivity;
import com.valvifen.wallet.account.QPWalletWithdrawActivity;

public class IndexWithdrawClickListener extends ThrottledClickListener {

    final QPWalletIndexActivity activity;

    public IndexWithdrawClickListener(QPWalletIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick(View v) {
        LeveledLogger.error("mWithdrawListener:mBanlance", QPWalletIndexActivity.getAccount(activity).balance + "");
        // Tests for inequality with zero, so a negative balance also opens the withdraw screen.
        if (QPWalletIndexActivity.getAccount(activity).balance != 0) {
            ActivityLauncher.launchForResult(activity, new Intent(activity, QPWalletWithdrawActivity.class), 2);
        } else {
            QPWalletIndexActivity.setLoadingPending(activity, true);
            activity.dismissToast();
            QPWalletIndexActivity.refreshState(activity);
        }
    }
}
