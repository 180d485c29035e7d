package unnamed;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Waits for the secret key of the API server to be fetched again, then repeats the request that was refused; a failed
 * fetch goes to the request's callback. Works as ConfigRetryCallback does.
 */
final class SecretKeyRetryCallback extends ConfigRetryCallback {

    SecretKeyRetryCallback(int method, String hostUrl, String path, List<NameValuePair> signParams,
            List<NameValuePair> extraParams, List<NameValuePair> headers, List<NameValuePair> cookies,
            ApiResultCallback callback) {
        super(method, hostUrl, path, signParams, extraParams, headers, cookies, callback);
    }
}
