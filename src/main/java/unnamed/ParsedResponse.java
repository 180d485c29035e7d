package unnamed;

/**
 * The outcome of {@link Request#parseNetworkResponse}: either a parsed result or an error.
 */
public class ParsedResponse<T> {
    public final T result;
    public final RequestError error;

    private ParsedResponse(T result, RequestError error) {
        this.result = result;
        this.error = error;
    }

    public static <T> ParsedResponse<T> success(T result) {
        return new ParsedResponse<T>(result, null);
    }

    public static <T> ParsedResponse<T> error(RequestError error) {
        return new ParsedResponse<T>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
