package unnamed;

import com.qihoo.freewifi.utils.Logger;

/**
 * Reads the answer of a signed API request into a {@link Response} and hands it to the callback.
 * An HTML page instead of JSON (a Wi-Fi login portal answering in the server's place) is an
 * error -302; errno 514 starts the server-busy cool-down and errno 99999 the tag cool-down
 * (its errmsg is the tag), both reported as errors.
 */
final class SignedResponseListener implements ResponseListener<RawResponse> {
    final ApiResultCallback callback;
    final String path;

    SignedResponseListener(ApiResultCallback callback, String path) {
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void onResponse(RawResponse response) {
        Logger.d(SignedRequestClient.logTag, path + " onResponse->" + (response != null ? response.body : ""));
        if (response == null) {
            SignedRequestClient.notifyError(callback, -1, "");
            return;
        }
        if (SignedRequestClient.isHtmlResponse(response)) {
            SignedRequestClient.notifyError(callback, -302, "");
            return;
        }
        Response result = new Response(response.body);
        if (result.code == 514) {
            SignedRequestClient.startServerBusyCooldown();
            SignedRequestClient.notifyError(callback, 514, result.message);
        } else if (result.code == 99999) {
            SignedRequestClient.startTagCooldown(result.message);
            SignedRequestClient.notifyError(callback, 99999, result.message);
        } else {
            SignedRequestClient.notifySuccess(callback, result);
        }
    }
}
