/*
 * Handles the reply after setting a phone password and continuing the deposit or withdraw. Success
 * with a valid DepositRecord shows the result and closes the pay activities tagged
 * PAY_DEFAULT_TAG. Any other outcome goes to onError with code 8, which broadcasts the failure and
 * closes those activities as well.
 */
package unnamed;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.pay.QPWalletBasePayActivity;
import com.valvifen.wallet.pay.QPWalletSetPhonePwdActivity;

import org.json.JSONObject;

public class SetPhonePwdCallback extends WalletResponseHandler {
    final QPWalletSetPhonePwdActivity activity;
    private final CardInfo request;

    public SetPhonePwdCallback(QPWalletSetPhonePwdActivity qPWalletSetPhonePwdActivity, CardInfo cardInfo) {
        this.activity = qPWalletSetPhonePwdActivity;
        this.request = cardInfo;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        this.activity.dismissProgress();
        // Codes -1, 3, 5 and 7 only show a toast and leave the screen open. Every other code
        // broadcasts failure and closes the tagged pay activities.
        switch (errorCode) {
            case -1:
            case 3:
            case 5:
            case 7:
                this.activity.showToast(this.activity, errorMessage);
                return;
            default:
                QPWalletSetPhonePwdActivity.broadcastFailureFor(this.activity, errorMessage);
                QPWalletBaseActivity.finishActivitiesByTag(QPWalletBasePayActivity.class, "PAY_DEFAULT_TAG", false);
                return;
        }
    }

    @Override
    public void onBusinessError(String resultCode, String resultMessage, JSONObject response) {
        super.onBusinessError(resultCode, resultMessage, response);
        this.activity.dismissProgress();
        this.activity.showToast(this.activity, resultMessage);
    }

    @Override
    public void onRecord(JSONObject jSONObject) {
        this.activity.dismissProgress();
        // The mode starts at 1 and is replaced by the request's bind type when a CardInfo was
        // passed in.
        QPWalletSetPhonePwdActivity.setWithdrawMode(this.activity, 1);
        try {
            if (this.request != null) {
                QPWalletSetPhonePwdActivity.setWithdrawMode(this.activity, this.request.bindType);
            }
            // A valid record returns early. Otherwise, or on any exception, control falls through
            // to onError(8, ""), which takes the default failure branch.
            if (jSONObject.optString("record") != null) {
                DepositRecord depositRecord = new DepositRecord(jSONObject);
                if (depositRecord.isValid()) {
                    QPWalletSetPhonePwdActivity.showWithdrawResultFor(this.activity, depositRecord);
                    QPWalletBaseActivity.finishActivitiesByTag(QPWalletBasePayActivity.class, "PAY_DEFAULT_TAG", false);
                    return;
                }
            }
            if (QPWalletSetPhonePwdActivity.getWithdrawMode(this.activity) == 1) {
                onError(8, "");
            } else {
                onError(8, "");
            }
        } catch (Exception e) {
            if (QPWalletSetPhonePwdActivity.getWithdrawMode(this.activity) == 1) {
                onError(8, "");
            } else {
                onError(8, "");
            }
        }
    }
}
