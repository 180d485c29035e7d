/*
 * Posts a signed user-info request with the visit type and an optional comma-joined list of
 * fields. The result comes back through UserInfoCallback to the given listener.
 */
package unnamed;

import com.valvifen.wallet.QPWalletBaseActivity;

public class UserInfoFetcher {
    protected QPWalletBaseActivity activity;

    public UserInfoFetcher(QPWalletBaseActivity qPWalletBaseActivity) {
        this.activity = qPWalletBaseActivity;
    }

    public void fetchUserInfo(String str, UserInfoListener userInfoListener, String... strArr) {
        SignedHttpRequest signedHttpRequest = new SignedHttpRequest(this.activity);
        RequestParams requestParams = new RequestParams();
        StringBuffer stringBuffer = new StringBuffer();
        for (String str2 : strArr) {
            stringBuffer.append(str2).append(",");
        }
        // The trailing comma is cut off, so fields "a" and "b" give "a,b". With no fields, the
        // fields parameter is left out.
        if (stringBuffer.length() != 0) {
            requestParams.put("fields", stringBuffer.substring(0, stringBuffer.length() - 1));
        }
        requestParams.put("visit_type", str);
        signedHttpRequest.post("https://api.service.example/mpack/getUserInfo/platform/YOUR_PLATFORM_ID", requestParams, new UserInfoCallback(this, userInfoListener));
    }
}
