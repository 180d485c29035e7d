package unnamed;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

/**
 * After the phone was verified on the web page: the bound mobile has been stored, so the profile
 * page shows the updated account.
 */
public class SecurityCheckCallback implements AccountQueryCallback {

    private final AccountProfileActivity activity;

    public SecurityCheckCallback(AccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String mobile) {
        AccountProfileActivity.setUserInfo(activity, AccountManager.getInstance().loadAccount());
        AccountProfileActivity.refreshUserInfo(activity);
    }

    @Override
    public void onFailure(String message) {
        AccountProfileActivity.notifyNetworkError(activity, message);
    }
}
