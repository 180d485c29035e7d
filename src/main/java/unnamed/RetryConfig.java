package unnamed;

import android.os.SystemClock;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Retry policy of an HttpRequestTask. handleError turns an exception into a status code
 * (3 timeout, 4 connection error, 6 SSL error, 7 unknown host, 1 anything else), decides whether
 * the request is tried again and waits the interval before a retry.
 */
class RetryConfig {
	private final int maxRetries;
	private final int interval;
	private int retries;

	RetryConfig(int maxRetries, int interval) {
		this.maxRetries = maxRetries;
		this.interval = interval;
	}

	void reset() {
		retries = 0;
	}

	RetryState handleError(Exception e) {
		RetryState state = new RetryState();
		boolean retriable = true;
		if (e instanceof SSLException) {
			state.retryCount = 6;
			retriable = false;
		} else if (e instanceof UnknownHostException) {
			state.retryCount = 7;
			retriable = false;
		} else if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
			state.retryCount = 3;
		} else if (e instanceof InterruptedIOException) {
			state.retryCount = 3;
			retriable = false;
		} else if (e instanceof java.io.IOException) {
			state.retryCount = 4;
		} else {
			state.retryCount = 1;
			retriable = false;
		}
		retries++;
		state.retrying = retriable && retries <= maxRetries;
		state.delayMs = interval;
		if (state.retrying && interval > 0) {
			SystemClock.sleep(interval);
		}
		return state;
	}
}
