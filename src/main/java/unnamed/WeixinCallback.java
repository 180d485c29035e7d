package unnamed;

import com.qihoo.freewifi.account.activity.AccountItemEditActivity;

/**
 * Result of reporting the weixin account from the edit page: on success the page closes;
 * otherwise the server's message is shown.
 */
public class WeixinCallback implements ApiResultCallback {

    private final AccountItemEditActivity activity;

    public WeixinCallback(AccountItemEditActivity activity) {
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
