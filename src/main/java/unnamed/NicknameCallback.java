package unnamed;

import com.qihoo.freewifi.account.activity.AccountItemEditActivity;

/**
 * Result of the name change on the edit page: on success the stored account takes the new name and
 * the page closes; otherwise the server's message is shown.
 */
public class NicknameCallback implements RpcSecurityListener {

    private final AccountItemEditActivity activity;
    private final String nickname;

    public NicknameCallback(AccountItemEditActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public void onSuccess(RpcData data) {
        AccountItemEditActivity.getLoadingDialog(activity).dismiss();
        AccountManager.getInstance().updateNickname(nickname);
        AccountItemEditActivity.onSubmitSuccess(activity);
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMessage, RpcData data) {
        AccountItemEditActivity.getLoadingDialog(activity).dismiss();
        AccountItemEditActivity.showMessage(activity, errorMessage);
    }
}
