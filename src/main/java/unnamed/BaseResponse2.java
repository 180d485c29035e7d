package unnamed;

/**
 * A pending load that can be asked whether it is done and can be cancelled.
 */
public interface BaseResponse2 {

	boolean isFinished();

	void cancel();
}
