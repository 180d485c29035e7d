package unnamed;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Waits for the key of the config server to be fetched again, then repeats the request that was refused; a failed
 * fetch goes to the request's callback.
 */
class ConfigRetryCallback implements ApiResultCallback {
    final int method;
    final String hostUrl;
    final String path;
    final List<NameValuePair> signParams;
    final List<NameValuePair> extraParams;
    final List<NameValuePair> headers;
    final List<NameValuePair> cookies;
    final ApiResultCallback callback;

    ConfigRetryCallback(int method, String hostUrl, String path, List<NameValuePair> signParams,
            List<NameValuePair> extraParams, List<NameValuePair> headers, List<NameValuePair> cookies,
            ApiResultCallback callback) {
        this.method = method;
        this.hostUrl = hostUrl;
        this.path = path;
        this.signParams = signParams;
        this.extraParams = extraParams;
        this.headers = headers;
        this.cookies = cookies;
        this.callback = callback;
    }

    @Override
    public void onSuccess(CallResult resp) {
        if (resp != null && resp.isSuccess()) {
            SignedRequestClient.dispatchByMethod(method, hostUrl, path, signParams, extraParams, headers, cookies, callback);
        } else {
            SignedRequestClient.notifyError(callback, resp != null ? resp.code : -1, resp != null ? resp.message : "");
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        SignedRequestClient.notifyError(callback, errCode, errMsg);
    }
}
