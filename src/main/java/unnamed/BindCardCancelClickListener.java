/*
 * Cancel button of the retrieve-password activity's alert dialog; it only dismisses the dialog and
 * touches no other state.
 */
package unnamed;

import android.view.View;

import com.valvifen.wallet.account.pwd.QPWalletRetrievePhonePwdActivity;

public class BindCardCancelClickListener extends ThrottledClickListener {
    final QPWalletRetrievePhonePwdActivity activity;

    public BindCardCancelClickListener(QPWalletRetrievePhonePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick(View v) {
        activity.dismissAlertDialog();
    }
}
