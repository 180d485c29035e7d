/*
 * Holds a retry count, a flag for retry in progress and a delay in milliseconds.
 */
package unnamed;

class RetryState {
	int retryCount;

	boolean retrying;

	int delayMs;
}
