package unnamed;

/**
 * Result hooks of an account request (RpcClient). Implementers use one of two sets of names:
 * onSuccess / onError / onFailure, or onResponse / onRefreshError / onInvalidQT. Callers call
 * {@link #onSuccess}, {@link #onError} and {@link #onFailure}; each default passes the call on
 * to the matching name of the other set.
 */
public interface RequestListener {
    /** The request succeeded. */
    default void onSuccess(ResponseData data) {
        onResponse(data);
    }

    default void onResponse(ResponseData data) {
    }

    /** The request failed with an error type, code and message. */
    default void onError(int errorType, int errorCode, String errorMessage) {
        onRefreshError(errorType, errorCode, errorMessage);
    }

    default void onRefreshError(int errorType, int errorCode, String errorMessage) {
    }

    /** The stored Q/T sign-in cookies were refused. */
    default void onFailure(String errorMessage) {
        onInvalidQT(errorMessage);
    }

    default void onInvalidQT(String errorMessage) {
    }
}
