/*
 * Ends the modify-password screen whatever the server answers. Both paths hide the progress, send
 * a message through sendPwdMessage (the success text or the server's error), and finish the
 * activity.
 */
package unnamed;

import com.valvifen.wallet.account.pwd.QPWalletModifyPhonePwdActivity;

import org.json.JSONObject;
import com.wifi.wn.R;

public class ModifyPhonePwdCallback extends WalletResponseHandler {

    final QPWalletModifyPhonePwdActivity activity;

    public ModifyPhonePwdCallback(QPWalletModifyPhonePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecord(JSONObject result) {
        activity.dismissProgress();
        QPWalletModifyPhonePwdActivity.sendPwdMessage(activity, activity.getString(R.string.qpaworld_bd_modify_pwd_success));
        activity.finish();
    }

    @Override
    public void onError(int errNo, String errMsg) {
        activity.dismissProgress();
        QPWalletModifyPhonePwdActivity.sendPwdMessage(activity, errMsg);
        activity.finish();
    }
}
