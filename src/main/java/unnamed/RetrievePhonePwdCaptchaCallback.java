/*
 * Handles the captcha response for password retrieval. Success hides the progress and shows the
 * rebind dialog, passing false. Failure hides the progress and shows the server message as a toast
 * through the handler's context.
 */
package unnamed;

import com.valvifen.wallet.account.pwd.QPWalletRetrievePhonePwdActivity;
import com.valvifen.wallet.account.pwd.QPWalletRetrievePhonePwdCaptchaActivity;

import org.json.JSONObject;

public class RetrievePhonePwdCaptchaCallback extends WalletResponseHandler {
    final QPWalletRetrievePhonePwdCaptchaActivity activity;

    public RetrievePhonePwdCaptchaCallback(QPWalletRetrievePhonePwdCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecord(JSONObject result) {
        activity.dismissProgress();
        QPWalletRetrievePhonePwdActivity.showRebindDialog(activity, false);
    }

    @Override
    public void onError(int errNo, String errMsg) {
        activity.dismissProgress();
        activity.showToast(context, errMsg);
    }

}
