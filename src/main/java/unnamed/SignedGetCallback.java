package unnamed;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Result of a signed GET to the API server. Errno 1002 (the secret key is out of date) on the
 * first try fetches the key again and repeats the request; any other answer goes to the callback.
 */
class SignedGetCallback implements ApiResultCallback {
    final boolean isRetry;
    final String hostUrl;
    final String path;
    final List<NameValuePair> signParams;
    final List<NameValuePair> extraParams;
    final List<NameValuePair> headers;
    final List<NameValuePair> cookies;
    final ApiResultCallback callback;

    SignedGetCallback(boolean isRetry, String hostUrl, String path, List<NameValuePair> signParams,
            List<NameValuePair> extraParams, List<NameValuePair> headers, List<NameValuePair> cookies,
            ApiResultCallback callback) {
        this.isRetry = isRetry;
        this.hostUrl = hostUrl;
        this.path = path;
        this.signParams = signParams;
        this.extraParams = extraParams;
        this.headers = headers;
        this.cookies = cookies;
        this.callback = callback;
    }

    /** 0 for GET; SignedPostCallback gives 1. */
    int method() {
        return 0;
    }

    @Override
    public void onSuccess(CallResult resp) {
        if (!isRetry && SignedRequestClient.isOk(resp)) {
            SignedRequestClient.dispatchByUrl(method(), hostUrl, path, signParams, extraParams, headers, cookies, callback);
        } else {
            SignedRequestClient.notifySuccess(callback, resp);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        SignedRequestClient.notifyError(callback, errCode, errMsg);
    }
}
