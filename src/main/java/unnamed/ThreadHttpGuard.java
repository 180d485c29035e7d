/*
 * Interceptor that aborts a request with a RuntimeException when HttpDebugger.forbidHttp holds
 * true; a null or false value lets the request through.
 */
package unnamed;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

final class ThreadHttpGuard implements HttpRequestInterceptor {

    @Override
    public void process(HttpRequest request, HttpContext context) {
        if (HttpDebugger.forbidHttp.get() != null && HttpDebugger.forbidHttp.get()) {
            throw new RuntimeException("This thread forbids HTTP requests");
        }
    }
}
