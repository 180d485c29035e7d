/*
 * Wraps another ApiResultCallback. On success it reads an "app_url" string from the JSON data and,
 * if that string is non-empty, passes it to SignUtils.setRawSecretKey under ServerType.CONFSERVER.
 * The response then goes on to the delegate, and errors pass straight through.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.network.SignUtils;

import org.json.JSONObject;

final class AppUrlCallback implements ApiResultCallback {
    final ApiResultCallback delegate;

    AppUrlCallback(ApiResultCallback resultCallback6) {
        this.delegate = resultCallback6;
    }

    @Override
    public void onSuccess(CallResult resp) {
        if (!(resp == null || resp.data == null)) {
            try {
                // Any exception is swallowed, including data that is not a JSONObject, so the
                // delegate is still notified.
                String url = ((JSONObject) resp.data).optString("app_url");
                if (!TextUtils.isEmpty(url)) {
                    SignUtils.setRawSecretKey(ServerType.CONFSERVER, url);
                }
            } catch (Exception e) {
            }
        }
        SignedRequestClient.notifySuccess(this.delegate, resp);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        SignedRequestClient.notifyError(this.delegate, errCode, errMsg);
    }
}
