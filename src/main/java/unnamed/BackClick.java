/*
 * Calls the card-management activity's dismissAlertDialog from onThrottledClick, which the
 * ThrottledClickListener base class invokes.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.mybankcard.QPWalletManagerBankCardActivity;

/**
 * Dismisses the alert dialog.
 */
public class BackClick extends ThrottledClickListener {
    final QPWalletManagerBankCardActivity mActivity;

    public BackClick(QPWalletManagerBankCardActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onThrottledClick(View v) {
        mActivity.dismissAlertDialog();
    }
}
