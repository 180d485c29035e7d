/*
 * Turns a network error into a callback. The HTTP status code comes from the error's network
 * response, or -1 when there is none, and is forwarded together with the error message.
 */
package unnamed;

import com.qihoo.freewifi.utils.Logger;

final class ErrorResponseListener implements ErrorListener {
    final ApiResultCallback delegate;

    ErrorResponseListener(ApiResultCallback resultCallback6) {
        this.delegate = resultCallback6;
    }

    @Override
    public void onErrorResponse(RequestError error) {
        Logger.i(SignedRequestClient.logTag, "onErrorResponse->" + (error != null ? error.toString() : "") + " networkResponse: " + (error.networkResponse != null ? error.networkResponse.statusCode : 0));
        // The log line above shows 0 for a missing network response, while the code passed on uses
        // -1.
        int code = error.networkResponse != null ? error.networkResponse.statusCode : -1;
        // HTTP 514 is reported to the caller as an empty successful response
        if (514 == code) {
            SignedRequestClient.notifySuccess(this.delegate, new CallResult("{errno:0, errmsg:\"\"}"));
        } else {
            SignedRequestClient.notifyError(this.delegate, code, error.getMessage());
        }
    }
}
