package unnamed;

import java.util.Map;

/**
 * The answer an {@link ApiRequest} delivers: status code, headers and the body text in
 * {@link #data}.
 */
public class ApiResponse {
    public final int statusCode;
    public final Map<String, String> headers;
    public final String data;

    public ApiResponse(int statusCode, Map<String, String> headers, String data) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.data = data;
    }
}
