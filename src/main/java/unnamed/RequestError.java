package unnamed;

/**
 * A failed request: no connection, a time-out, an HTTP status other than 2xx (then
 * {@link #networkResponse} holds the answer), or an answer that could not be parsed.
 */
public class RequestError extends Exception {
    public final NetworkResponse networkResponse;

    public RequestError(String message) {
        super(message);
        this.networkResponse = null;
    }

    public RequestError(Throwable cause) {
        super(cause != null ? cause.toString() : null, cause);
        this.networkResponse = null;
    }

    public RequestError(NetworkResponse response) {
        super(response != null ? "HTTP " + response.statusCode : null);
        this.networkResponse = response;
    }
}
