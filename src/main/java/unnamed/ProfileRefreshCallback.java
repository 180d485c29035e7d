package unnamed;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

/**
 * Fresh profile data for the profile page: the page takes the updated account and shows it.
 */
public class ProfileRefreshCallback implements ResponseCallback {

    private final AccountProfileActivity activity;

    public ProfileRefreshCallback(AccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(UserAccount account, Object extra) {
        if (account != null && !activity.isFinishing()) {
            AccountProfileActivity.setUserInfo(activity, account);
            AccountProfileActivity.refreshUserInfo(activity);
        }
    }

    @Override
    public void onError(int code, String message) {
    }
}
