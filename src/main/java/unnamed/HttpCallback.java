package unnamed;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * What an HttpRequestTask reports to. The send methods hand each event on to the handler's own
 * thread (BaseResponseHandler posts them to the main thread in async mode).
 */
interface HttpCallback {

	void sendStart();

	void sendFinish();

	void sendCancel();

	void sendSuccess(Header[] headers, Object responseData);

	void sendFailure(int statusCode, Exception e);

	void sendRetry(int retryNo);

	void sendProgress(int current, int total);

	/**
	 * Turns the response body into the object handed to onSuccess; null means the body was
	 * unusable.
	 */
	Object parseResponseObject(Header[] headers, HttpEntity entity) throws IOException;

	/**
	 * Called on the worker thread before a failed attempt is repeated.
	 */
	default void onRetry(int delayMs, Exception error) {
		LeveledLogger.debug("HttpCallback", "retry in " + delayMs + "ms: " + error);
	}
}
