package unnamed;

import java.util.HashMap;
import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * The outcome of one HTTP exchange made with Apache HttpClient (HttpHelper for the carrier-card
 * API, the ad transport): an error number (0 = the exchange worked; HttpHelper's own codes are
 * 1000001-1000004), the HTTP status, headers and cookies, and the body as text or as bytes.
 * <p>
 * Writers set {@link #message} and {@link #statusCode}; the card API reads the same values as
 * {@link #errmsg} (filled by {@link #hasError()}) and {@link #httpStatus}.
 */
public class HttpExchangeResult {
    public int errno;
    public String message;
    public String errmsg;
    public int statusCode;
    public int httpStatus;
    public HashMap<String, String> headers;
    public List<Cookie> cookies;
    public HashMap<String, String> cookieMap;
    /** The body as text. */
    public String body;
    /** The body as bytes (binary answers). */
    public byte[] data;

    /**
     * True when errno is not 0. Also copies message and statusCode to the names the card API
     * reads when those are unset.
     */
    public boolean hasError() {
        if (errmsg == null) {
            errmsg = message;
        }
        if (httpStatus == 0) {
            httpStatus = statusCode;
        }
        return errno != 0;
    }
}
