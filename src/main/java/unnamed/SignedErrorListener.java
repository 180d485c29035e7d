package unnamed;

import com.qihoo.freewifi.utils.Logger;

/**
 * Reports a failed signed API request to the callback with the HTTP status as the code (-1 when
 * no answer came). HTTP 514 also starts the server-busy cool-down.
 */
final class SignedErrorListener implements ErrorListener {
    final ApiResultCallback callback;

    SignedErrorListener(ApiResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(RequestError error) {
        int code = error != null && error.networkResponse != null ? error.networkResponse.statusCode : -1;
        Logger.i(SignedRequestClient.logTag, "onErrorResponse->" + error + " code: " + code);
        if (code == 514) {
            SignedRequestClient.startServerBusyCooldown();
        }
        SignedRequestClient.notifyError(callback, code, error != null ? error.getMessage() : "");
    }
}
