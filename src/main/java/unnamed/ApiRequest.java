package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * A request whose answer is delivered as an {@link ApiResponse} (body read as UTF-8 unless the
 * Content-Type names another charset).
 */
public class ApiRequest extends Request<ApiResponse> {

    public ApiRequest(int method, String url, ResponseListener<ApiResponse> listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected ParsedResponse<ApiResponse> parseNetworkResponse(NetworkResponse response) {
        String data;
        try {
            data = new String(response.data, response.getCharset("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            data = new String(response.data);
        }
        return ParsedResponse.success(new ApiResponse(response.statusCode, response.headers, data));
    }
}
