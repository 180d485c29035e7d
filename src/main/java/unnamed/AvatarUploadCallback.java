package unnamed;

import android.net.Uri;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

/**
 * Result of the avatar upload on the profile page: on success the stored account takes the new
 * avatar url and the page shows it; otherwise a network error is shown.
 */
public class AvatarUploadCallback implements RpcSecurityListener {

    private final AccountProfileActivity activity;
    private final Uri uri;

    public AvatarUploadCallback(AccountProfileActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void onSuccess(RpcData data) {
        AccountProfileActivity.getLoadingDialog(activity).dismiss();
        String url = data.getStringResult();
        String flag = data.json != null ? data.json.optString("avatarflag") : "";
        AccountManager.getInstance().updateAvatar(url, flag);
        AccountProfileActivity.setUserInfo(activity, AccountManager.getInstance().loadAccount());
        AccountProfileActivity.refreshUserInfo(activity);
        Toast.makeText(activity, "头像上传成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMessage, RpcData data) {
        AccountProfileActivity.getLoadingDialog(activity).dismiss();
        AccountProfileActivity.notifyNetworkError(activity, errorMessage);
    }
}
