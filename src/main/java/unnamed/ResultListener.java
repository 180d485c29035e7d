package unnamed;

/**
 * Told the result of a {@link GroupListTask}: a {@link GroupData}, or null when the request failed.
 */
public interface ResultListener {
    void onResult(Object result);
}
