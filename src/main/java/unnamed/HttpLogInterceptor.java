/*
 * Request interceptor that prints the owning HttpDebugger's description of each request when that
 * owner's logger is present and loggable at its level. Requests that are not HttpUriRequest are
 * skipped.
 */
package unnamed;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

class HttpLogInterceptor implements HttpRequestInterceptor {

    final HttpDebugger owner;

    HttpLogInterceptor(HttpDebugger owner) {
        this.owner = owner;
    }

    @Override
    public void process(HttpRequest request, HttpContext context) {
        TagLogger logger = owner.logger;
        if (logger != null && logger.isLoggable() && (request instanceof HttpUriRequest)) {
            logger.print(HttpDebugger.describeRequest((HttpUriRequest) request));
        }
    }
}
