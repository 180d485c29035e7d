/*
 * An Apache HttpClient interceptor that aborts a request before sending once its HttpRequestTask
 * reports being cancelled.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Stops a request of a cancelled task before it is sent.
 */
class RequestInterceptor implements HttpRequestInterceptor {
	final HttpRequestTask task;

	RequestInterceptor(HttpRequestTask task) {
		this.task = task;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
		if (task.isCanceled()) {
			// Throwing here makes the client's execute call fail with this IOException instead of
			// sending.
			throw new IOException("request canceled");
		}
	}
}
