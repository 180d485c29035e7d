/*
 * Ends a shop password test request. Failure reports the SSID through CallbackTestPwdFail. Success
 * calls the page's JavaScript function named by mTestShopPwdCallback, if any. Both dismiss the
 * progress dialog.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.wifi.AccessPoint;

public class ShopPwdTestCallback implements ResultCallback6 {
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
            String s = rightpassword.ssid();
            // Example: callback "f" and SSID "Cafe" evaluate f("Cafe", true).
            String s2 = (new StringBuilder()).append(activity.mTestShopPwdCallback).append("(\"").append(s).append("\", true)").toString();
            activity.jsinterface.evaluateScript(s2);
        }
    }

    public ShopPwdTestCallback(WebActivity activity, AccessPoint accesspoint) {
        super();
        this.activity = activity;
        this.rightpassword = accesspoint;
    }
}
