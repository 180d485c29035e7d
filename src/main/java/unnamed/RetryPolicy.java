package unnamed;

/**
 * Time-out and retry rule of a {@link Request}: each attempt waits {@code timeoutMs}, a failed
 * attempt is repeated up to {@code maxRetries} times, the time-out growing by
 * {@code backoffMultiplier} each time.
 */
public class RetryPolicy {
    public static final int DEFAULT_TIMEOUT_MS = 2500;
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final float DEFAULT_BACKOFF_MULT = 1.0f;

    private int currentTimeoutMs;
    private int currentRetryCount;
    private final int maxRetries;
    private final float backoffMultiplier;

    public RetryPolicy() {
        this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
    }

    public RetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.currentTimeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }

    public int getCurrentRetryCount() {
        return currentRetryCount;
    }

    /**
     * Prepares the next attempt, or rethrows the error when no attempt is left.
     */
    public void retry(RequestError error) throws RequestError {
        currentRetryCount++;
        currentTimeoutMs += (int) (currentTimeoutMs * backoffMultiplier);
        if (currentRetryCount > maxRetries) {
            throw error;
        }
    }
}
