package unnamed;

/**
 * Callback that ignores both success and error.
 */
final class EmptyCallback implements ApiResultCallback {
    EmptyCallback() {
    }

    @Override
    public void onSuccess(CallResult resp) {
    }

    @Override
    public void onError(int errCode, String errMsg) {
    }
}
