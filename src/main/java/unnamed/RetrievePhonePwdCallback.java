/*
 * Picks the retrieve-password route from the user's account info. Bound cards lead to card
 * selection, and an unverified account with a valid mobile leads to the captcha screen. Anything
 * else shows the rebind dialog.
 */
package unnamed;

import android.content.Intent;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.account.pwd.QPWalletRetrievePhonePwdActivity;
import com.valvifen.wallet.account.pwd.QPWalletRetrievePhonePwdCaptchaActivity;

public class RetrievePhonePwdCallback implements UserInfoListener {

    private final QPWalletBaseActivity activity;
    private final boolean backOnError;

    public RetrievePhonePwdCallback(QPWalletBaseActivity activity, boolean backOnError) {
        this.activity = activity;
        this.backOnError = backOnError;
    }

    @Override
    public void onInfo(AccountInfoModel info) {
        activity.dismissProgress();
        // Cards take priority: a valid list with at least one card opens the card screen with the
        // list under the "bindcard" extra, even when a mobile is also available.
        if (info.bindCardList.isValid() && info.bindCardList.getCardCount() > 0) {
            Intent intent = new Intent(activity, QPWalletRetrievePhonePwdActivity.class);
            intent.putExtra("bindcard", info.bindCardList);
            activity.startActivity(intent);
        } else if (!info.realNameInfo.verified && info.mobileInfo.isValid()) {
            activity.startActivity(QPWalletRetrievePhonePwdCaptchaActivity.createIntent(activity,
                    info.mobileInfo.mobile));
        } else {
            QPWalletRetrievePhonePwdActivity.showRebindDialog(activity, backOnError);
        }
    }

    @Override
    public void onError(String errMsg) {
        activity.dismissProgress();
        // The activity is finished only when backOnError is false, and the toast still shows
        // afterwards.
        if (!backOnError) {
            activity.finish();
        }
        activity.showToast(activity, errMsg);
    }

}
