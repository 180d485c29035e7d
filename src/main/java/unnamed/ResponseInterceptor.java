package unnamed;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Drops the response of a task that was cancelled while the request was on its way.
 */
class ResponseInterceptor implements HttpResponseInterceptor {
	final HttpRequestTask task;

	ResponseInterceptor(HttpRequestTask task) {
		this.task = task;
	}

	@Override
	public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
		if (task.isCanceled()) {
			throw new IOException("request canceled");
		}
	}
}
