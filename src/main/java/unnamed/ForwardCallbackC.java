/*
 * Passes success and error straight through to the wrapped delegate via
 * SignedRequestClient.notifySuccess and notifyError, leaving the response unchanged.
 */
package unnamed;

final class ForwardCallbackC implements ApiResultCallback {
    final ApiResultCallback delegate;

    ForwardCallbackC(ApiResultCallback resultCallback6) {
        this.delegate = resultCallback6;
    }

    @Override
    public void onSuccess(CallResult resp) {
        SignedRequestClient.notifySuccess(this.delegate, resp);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        SignedRequestClient.notifyError(this.delegate, errCode, errMsg);
    }
}
