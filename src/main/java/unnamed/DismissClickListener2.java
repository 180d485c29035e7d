package unnamed;

import android.view.View;

import com.valvifen.wallet.account.pwd.QPWalletRetrievePhonePwdActivity;

public class DismissClickListener2 extends ThrottledClickListener {
    final QPWalletRetrievePhonePwdActivity activity;

    public DismissClickListener2(QPWalletRetrievePhonePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick(View v) {
        activity.dismissAlertDialog();
    }
}
