package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * A request that delivers the whole answer (status, headers, body text) as a
 * {@link RawResponse}, so the listener can look at the headers as well. The body is read in the
 * charset the Content-Type names, UTF-8 when none is named.
 */
public class BaseRequest extends Request<RawResponse> {

    public BaseRequest(int method, String url, ResponseListener<RawResponse> listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected ParsedResponse<RawResponse> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            body = new String(response.data, response.getCharset("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data);
        }
        return ParsedResponse.success(new RawResponse(response.statusCode, response.headers, body));
    }
}
