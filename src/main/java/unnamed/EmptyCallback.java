/*
 * Callback that ignores both success and error, for callers that need no result.
 */
package unnamed;

final class EmptyCallback implements ResultCallback6 {
    EmptyCallback() {
    }

    @Override
    public void onSuccess(CallResult resp) {
    }

    @Override
    public void onError(int errCode, String errMsg) {
    }
}
