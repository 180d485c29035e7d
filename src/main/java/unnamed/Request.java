package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request run by the {@link RequestQueue}. The base class reads the answer as text
 * (the charset of the Content-Type header, ISO-8859-1 when none is named) and hands it to the
 * {@link ResponseListener}; subclasses change headers, form parameters or the parsing.
 * <p>
 * Method 0 is GET and 1 is POST (the form parameters of {@link #getParams()} then make the body).
 */
public class Request<T> {
    public static final int GET = 0;
    public static final int POST = 1;

    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    private final int method;
    private final String url;
    private final ResponseListener<T> listener;
    private final ErrorListener errorListener;
    private RetryPolicy retryPolicy = new RetryPolicy();

    public Request(int method, String url, ResponseListener<T> listener, ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Extra request headers; none by default.
     */
    public Map<String, String> getHeaders() {
        return new HashMap<String, String>();
    }

    /**
     * Form parameters sent as the body of a POST; none by default.
     */
    protected Map<String, String> getParams() {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + DEFAULT_PARAMS_ENCODING;
    }

    /**
     * The url-encoded form parameters, or null when there are none.
     */
    public byte[] getBody() {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), DEFAULT_PARAMS_ENCODING));
                sb.append('=');
                sb.append(URLEncoder.encode(entry.getValue() != null ? entry.getValue() : "", DEFAULT_PARAMS_ENCODING));
            }
            return sb.toString().getBytes(DEFAULT_PARAMS_ENCODING);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public Request<T> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /**
     * Turns the raw answer into the result handed to the listener. Runs on a worker thread.
     */
    @SuppressWarnings("unchecked")
    protected ParsedResponse<T> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            text = new String(response.data, response.getCharset("ISO-8859-1"));
        } catch (UnsupportedEncodingException e) {
            text = new String(response.data);
        }
        return ParsedResponse.success((T) text);
    }

    /**
     * Hands a parsed result to the listener. Runs on the main thread.
     */
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * Hands an error to the error listener. Runs on the main thread.
     */
    public void deliverError(RequestError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
