/*
 * Forwards a response only when it is non-null, reports success and carries non-null data. Every
 * other case reports error -1 with an empty message, dropping the response's own code.
 */
package unnamed;

import org.json.JSONObject;

final class JsonObjectCallback implements ApiResultCallback {
    final ApiResultCallback delegate;

    JsonObjectCallback(ApiResultCallback resultCallback6) {
        this.delegate = resultCallback6;
    }

    @Override
    public void onSuccess(CallResult resp) {
        if (resp == null || !resp.isSuccess()) {
            onError(-1, "");
        } else if (((JSONObject) resp.data) == null) {
            onError(-1, "");
        } else {
            SignedRequestClient.notifySuccess(this.delegate, resp);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        SignedRequestClient.notifyError(this.delegate, errCode, errMsg);
    }
}
