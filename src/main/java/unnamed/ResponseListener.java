package unnamed;

/**
 * Receives the parsed result of a {@link Request} on the main thread.
 * <p>
 * Implementers name the hook either {@code onResponse} or {@code onDataReceived}; the queue
 * calls {@link #onResponse}, which by default passes the result on to {@link #onDataReceived}.
 */
public interface ResponseListener<T> {
    default void onResponse(T response) {
        onDataReceived(response);
    }

    default void onDataReceived(T data) {
    }
}
