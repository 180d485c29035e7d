package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The raw answer of an HTTP exchange made by the {@link RequestQueue}: status code, body bytes
 * and response headers (a mutable map; requests may fix headers before parsing).
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data != null ? data : new byte[0];
        this.headers = headers != null ? headers : new HashMap<String, String>();
    }

    /**
     * Returns the charset named in the Content-Type header, or the given default.
     */
    public String getCharset(String defaultCharset) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1].trim();
                }
            }
        }
        return defaultCharset;
    }
}
