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
            String escapedSsid = escapeJs(rightpassword.ssid());
            String script = (new StringBuilder()).append(activity.mTestShopPwdCallback).append("(\"").append(escapedSsid).append("\", true)").toString();
            activity.jsinterface.evaluateScript(script);
        }
    }

    private static String escapeJs(String s) {
        if (s == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\'' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '<' || c == '>' || c == '%' || c == (char) 0x2028 || c == (char) 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public ShopPwdTestCallback(WebActivity activity, AccessPoint accesspoint) {
        super();
        this.activity = activity;
        this.rightpassword = accesspoint;
    }
}
