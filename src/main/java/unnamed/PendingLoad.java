package unnamed;

/**
 * A pending load that can be asked whether it is done and can be cancelled.
 */
public interface PendingLoad {

	boolean isFinished();

	void cancel();
}
