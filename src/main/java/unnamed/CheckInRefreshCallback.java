/*
 * On success, asks the AccountManager singleton to refresh account info and then forwards the
 * response unchanged; errors are forwarded as they are.
 */
package unnamed;

final class CheckInRefreshCallback implements ApiResultCallback {
    final ApiResultCallback delegate;

    CheckInRefreshCallback(ApiResultCallback resultCallback6) {
        this.delegate = resultCallback6;
    }

    @Override
    public void onSuccess(CallResult resp) {
        // The refresh runs before the delegate is told, whatever the response holds, even when it
        // is null or failed.
        AccountManager.getInstance().refreshAccountInfo();
        SignedRequestClient.notifySuccess(this.delegate, resp);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        SignedRequestClient.notifyError(this.delegate, errCode, errMsg);
    }
}
