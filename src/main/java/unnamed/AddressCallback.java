package unnamed;

import com.qihoo.freewifi.account.activity.AccountItemEditActivity;

/**
 * Result of the address form on the edit page: on success the page closes; otherwise the server's
 * message is shown.
 */
public class AddressCallback implements RpcSecurityListener {

    private final AccountItemEditActivity activity;
    private final String phone;

    public AddressCallback(AccountItemEditActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(RpcData data) {
        AccountItemEditActivity.getLoadingDialog(activity).dismiss();
        AccountItemEditActivity.onSubmitSuccess(activity);
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMessage, RpcData data) {
        AccountItemEditActivity.getLoadingDialog(activity).dismiss();
        AccountItemEditActivity.showMessage(activity, errorMessage);
    }
}
