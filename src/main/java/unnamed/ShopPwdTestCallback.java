/*
 * Finishes a shop-password test with the server's answer. Failure reports the tested ssid as
 * failed, and success runs the page's registered script callback.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.wifi.AccessPoint;

public class ShopPwdTestCallback implements ApiResultCallback {
    final WebActivity activity;
    final AccessPoint rightpassword;

    @Override
    public void onFailure(int i, String s)
    {
        activity.CallbackTestPwdFail(rightpassword.ssid());
        activity.dismissProgressDialog();
    }

    @Override
    public void onSuccess(CallResult callresult)
    {
        activity.dismissProgressDialog();
        if (!TextUtils.isEmpty(activity.mTestShopPwdCallback))
        {
            // Example: with callback name cb the script is cb(<ssid from toScriptString>, true).
            // With no name registered, success only closes the dialog.
            String script = activity.mTestShopPwdCallback + "(" + WebActivity.toScriptString(rightpassword.ssid()) + ", true)";
            activity.jsinterface.evaluateScript(script);
        }
    }

    public ShopPwdTestCallback(WebActivity activity, AccessPoint accesspoint) {
        super();
        this.activity = activity;
        this.rightpassword = accesspoint;
    }
}
