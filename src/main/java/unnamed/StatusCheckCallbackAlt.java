/*
 * Forwards a response only when it reports success. A failed response becomes an error with its
 * own code and message, and a null response becomes error -1 with an empty message.
 */
package unnamed;

final class StatusCheckCallbackAlt implements ApiResultCallback {
    final ApiResultCallback delegate;

    StatusCheckCallbackAlt(ApiResultCallback resultCallback6) {
        this.delegate = resultCallback6;
    }

    @Override
    public void onSuccess(CallResult resp) {
        if (resp == null) {
            onError(-1, "");
        } else if (resp.isSuccess()) {
            SignedRequestClient.notifySuccess(this.delegate, resp);
        } else {
            onError(resp.code, resp.message);
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        SignedRequestClient.notifyError(this.delegate, errCode, errMsg);
    }
}
