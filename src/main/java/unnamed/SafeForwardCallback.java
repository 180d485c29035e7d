/*
 * Forwards success and errors to the delegate, but swallows any exception thrown while delivering
 * success; errors are delivered without that guard.
 */
package unnamed;

final class SafeForwardCallback implements ApiResultCallback {
    final ApiResultCallback delegate;

    SafeForwardCallback(ApiResultCallback resultCallback6) {
        this.delegate = resultCallback6;
    }

    @Override
    public void onSuccess(CallResult resp) {
        try {
            SignedRequestClient.notifySuccess(this.delegate, resp);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        SignedRequestClient.notifyError(this.delegate, errCode, errMsg);
    }
}
