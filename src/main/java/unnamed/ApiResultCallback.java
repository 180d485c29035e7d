package unnamed;

/**
 * Receives the answer of an API call ({@link CallResult}) or its error code and message.
 * <p>
 * Implementers name the success hook onSuccess, onResult, onResponse, onComplete or
 * onReportSuccess, and the error hook onError, onFailure or onReportError. The network side
 * calls {@link #onSuccess} and {@link #onError}; each default passes the call on to the next
 * name, so the one the implementer wrote runs.
 */
public interface ApiResultCallback {
    default void onSuccess(CallResult result) {
        onResult(result);
    }

    default void onResult(CallResult result) {
        onResponse(result);
    }

    default void onResponse(CallResult result) {
        onComplete(result);
    }

    default void onComplete(CallResult result) {
        onReportSuccess(result);
    }

    default void onReportSuccess(CallResult result) {
    }

    default void onError(int code, String message) {
        onFailure(code, message);
    }

    default void onFailure(int code, String message) {
        onReportError(code, message);
    }

    default void onReportError(int code, String message) {
    }
}
