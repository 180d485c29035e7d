package unnamed;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Result of a signed POST to the API server. Errno 1002 (the secret key is out of date) on the
 * first try fetches the key again and repeats the request; any other answer goes to the callback.
 */
final class SignedPostCallback extends SignedGetCallback {

    SignedPostCallback(boolean isRetry, String hostUrl, String path, List<NameValuePair> signParams,
            List<NameValuePair> extraParams, List<NameValuePair> headers, List<NameValuePair> cookies,
            ApiResultCallback callback) {
        super(isRetry, hostUrl, path, signParams, extraParams, headers, cookies, callback);
    }

    @Override
    int method() {
        return 1;
    }
}
