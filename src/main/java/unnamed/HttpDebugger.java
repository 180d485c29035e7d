package unnamed;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Debug state of the HTTP client: the logger that {@link HttpLogInterceptor} prints requests
 * to (null: none), and the per-thread switch that {@link ThreadHttpGuard} checks to forbid
 * requests on a thread.
 */
class HttpDebugger {

    /** Set to true on a thread that must not send HTTP requests. */
    static final ThreadLocal<Boolean> forbidHttp = new ThreadLocal<Boolean>();

    /** Where requests are logged; null logs nothing. */
    volatile TagLogger logger;

    /**
     * One line per request: method and URI, then each header as "name: value".
     */
    static String describeRequest(HttpUriRequest request) {
        StringBuilder builder = new StringBuilder();
        builder.append(request.getMethod()).append(' ').append(request.getURI());
        for (Header header : request.getAllHeaders()) {
            builder.append('\n').append(header.getName()).append(": ").append(header.getValue());
        }
        return builder.toString();
    }
}
