package unnamed;

import com.qihoo.freewifi.account.activity.AccountItemEditActivity;

/**
 * Result of reporting the weibo account from the edit page: on success the page closes;
 * otherwise the server's message is shown.
 */
public class WeiboCallback implements ApiResultCallback {

    private final AccountItemEditActivity activity;

    public WeiboCallback(AccountItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallResult result) {
        AccountItemEditActivity.getLoadingDialog(activity).dismiss();
        AccountItemEditActivity.onSubmitSuccess(activity);
    }

    @Override
    public void onError(int code, String message) {
        AccountItemEditActivity.getLoadingDialog(activity).dismiss();
        AccountItemEditActivity.showMessage(activity, message);
    }
}
