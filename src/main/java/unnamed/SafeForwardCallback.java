package unnamed;

final class SafeForwardCallback implements ApiResultCallback {
    final ApiResultCallback delegate;

    SafeForwardCallback(ApiResultCallback resultCallback6) {
        this.delegate = resultCallback6;
    }

    @Override
    public void onSuccess(CallResult resp) {
        try {
            HttpClient2.notifySuccess(this.delegate, resp);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        HttpClient2.notifyError(this.delegate, errCode, errMsg);
    }
}
