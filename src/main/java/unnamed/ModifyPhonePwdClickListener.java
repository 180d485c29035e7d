/*
 * Entry on the password management screen that opens the modify-password screen.
 * ModifyPhonePwdCallback, which holds that screen, finishes it once its request ends.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valvifen.wallet.account.pwd.QPWalletModifyPhonePwdActivity;
import com.valvifen.wallet.account.pwd.QPWalletPwdManageActivity;

public class ModifyPhonePwdClickListener extends ThrottledClickListener {

    final QPWalletPwdManageActivity activity;

    public ModifyPhonePwdClickListener(QPWalletPwdManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick(View v) {
        activity.startActivity(new Intent(activity, QPWalletModifyPhonePwdActivity.class));
    }

}
