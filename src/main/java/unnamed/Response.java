package unnamed;

/**
 * The API server's answer as the {@link ResponseCallback} side names it; the same values as
 * {@link CallResult}.
 */
public class Response extends CallResult {

    public Response(String text) {
        super(text);
    }

    public Response(CallResult other) {
        super(other);
    }
}
