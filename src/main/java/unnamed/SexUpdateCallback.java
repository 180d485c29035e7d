package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

/**
 * Result of reporting the sex to the server: on success it is stored in the account and shown;
 * otherwise a network error is shown.
 */
public class SexUpdateCallback implements ApiResultCallback {

    private final AccountProfileActivity activity;
    private final int sex;

    public SexUpdateCallback(AccountProfileActivity activity, int sex) {
        this.activity = activity;
        this.sex = sex;
    }

    @Override
    public void onSuccess(CallResult result) {
        if (!result.isSuccess()) {
            onError(result.code, result.message);
            return;
        }
        AccountProfileActivity.getLoadingDialog(activity).dismiss();
        UserAccount account = AccountManager.getInstance().loadAccount();
        if (account != null) {
            account.setSex(sex);
            AccountManager.getInstance().saveAccount(account);
            AccountProfileActivity.setUserInfo(activity, account);
        }
        AccountProfileActivity.refreshUserInfo(activity);
        Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(int code, String message) {
        AccountProfileActivity.getLoadingDialog(activity).dismiss();
        AccountProfileActivity.notifyNetworkError(activity, message);
    }
}
