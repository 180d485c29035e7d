package unnamed;

/**
 * Handle of a request that was handed to a thread pool.
 */
public interface RequestHandle {

	boolean isFinished();

	void cancel();
}
