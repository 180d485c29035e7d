package unnamed;

import java.util.Map;

/**
 * The answer a {@link BaseRequest} delivers: status code, response headers and the body text.
 */
public class RawResponse {
    public final int statusCode;
    public final Map<String, String> headers;
    public final String body;

    public RawResponse(int statusCode, Map<String, String> headers, String body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }
}
