package unnamed;

/**
 * Receives the error of a failed {@link Request} on the main thread.
 * <p>
 * Implementers name the hook {@code onErrorResponse}, {@code onError} or {@code onResult}; the
 * queue calls {@link #onErrorResponse}, which by default passes the error on to
 * {@link #onError}, and that on to {@link #onResult}.
 */
public interface ErrorListener {
    default void onErrorResponse(RequestError error) {
        onError(error);
    }

    default void onError(RequestError error) {
        onResult(error);
    }

    default void onResult(RequestError error) {
    }
}
