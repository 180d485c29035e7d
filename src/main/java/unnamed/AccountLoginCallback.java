/*
 * Handles the result of an account request made while a loading dialog is shown. On success it
 * opens an in-app web page, either the password change page or the mobile verification page,
 * picked by the request code. Both outcomes act only while the dialog is still showing. Request
 * code 101 also reports failures to AccountManager's login-state listeners.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.AccountWebActivity;
import com.qihoo.freewifi.utils.Logger;
import com.wifi.wn.R;

/**
 * 登录账号结果回调
 * 
 * 
 */
public final class AccountLoginCallback implements AccountResultCallback {

    private final LoadingDialog dialog;
    private final Activity activity;
    private final int requestCode;

    public AccountLoginCallback(LoadingDialog dialog, Activity activity, int requestCode) {
        this.dialog = dialog;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(String qt) {
        Logger.d(AccountWebActivity.getTag(), "onSuccess");

        // The showing check gates all the work. If the dialog was already dismissed, the result is
        // dropped with no toast and no navigation.
        if (dialog.isShowing()) {
            dialog.dismiss();

            // A null or empty qt means the response carried no usable value, so it is handled as a
            // failure.
            if (TextUtils.isEmpty(qt)) {
                String tip = "获取用户信息失败";
                Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
                if (requestCode == 101) {
                    AccountManager.getInstance().notifyLoginStateChanged(tip);
                }
            } else {
                String url = null;
                String title = null;

                if (requestCode == 107) {
                    title = "修改密码";
                    // buildBrowserLoginUrl combines the target page with qt. Code 107 maps to the
                    // password page and 101 to the verification page.
                    url = AccountManager.getInstance().buildBrowserLoginUrl(
                            "http://i.account.example/profile/chuserpwdwap?skin=blue&client=app&isShowSuccess=1", qt);
                } else if (requestCode == 101) {
                    title = "手机认证";
                    url = AccountManager.getInstance().buildBrowserLoginUrl(
                            "http://i.account.example/security/shimingwap?skin=blue&client=app&isShowSuccess=1&appJumpNotify=1",
                            qt);
                } else {
                    // Any other request code has no page, so nothing opens once the dialog is
                    // closed.
                    return;
                }

                Intent intent = new Intent(activity, AccountWebActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                // requestCode is reused here, so a flow started with 107 comes back to the
                // caller's onActivityResult with 107.
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }

    @Override
    public void onError(boolean isQtInvalid, String error) {
        Logger.d(AccountWebActivity.getTag(), "onError");

        if (dialog.isShowing()) {
            dialog.dismiss();

            String tip = "请求失败，请检查网络";
            // An invalid qt shows the specific resource text instead of the network-failure text;
            // the error argument is not displayed.
            if (isQtInvalid) {
                tip = activity.getString(R.string.account_error_invalid_qt);
            }
            Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();

            if (requestCode == 101) {
                AccountManager.getInstance().notifyLoginStateChanged(tip);
            }
        }
    }

}
