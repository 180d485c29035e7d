/*
 * Forwards a response only when it is non-null and successful. Otherwise it reports error -1 with
 * an empty message, dropping the response's own code and message.
 */
package unnamed;

final class ValidatedCallback implements ApiResultCallback {
    final ApiResultCallback delegate;

    ValidatedCallback(ApiResultCallback resultCallback6) {
        this.delegate = resultCallback6;
    }

    @Override
    public void onSuccess(CallResult resp) {
        if (resp == null || !resp.isSuccess()) {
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
