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
    public void onError(int i, String str) {
        super.onError(i, str);
        this.activity.dismissProgress();
        switch (i) {
            case -1:
            case 3:
            case 5:
            case 7:
                this.activity.showToast(this.activity, str);
                return;
            default:
                QPWalletSetPhonePwdActivity.broadcastFailureFor(this.activity, str);
                QPWalletBaseActivity.finishActivitiesByTag(QPWalletBasePayActivity.class, "PAY_DEFAULT_TAG", false);
                return;
        }
    }

    @Override
    public void onBusinessError(String str, String str2, JSONObject jSONObject) {
        super.onBusinessError(str, str2, jSONObject);
        this.activity.dismissProgress();
        this.activity.showToast(this.activity, str2);
    }

    @Override
    public void onRecord(JSONObject jSONObject) {
        this.activity.dismissProgress();
        QPWalletSetPhonePwdActivity.setWithdrawMode(this.activity, 1);
        try {
            if (this.request != null) {
                QPWalletSetPhonePwdActivity.setWithdrawMode(this.activity, this.request.bindType);
            }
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
