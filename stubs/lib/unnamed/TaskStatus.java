/*
 * Stand-in for the ad-apps download engine's task states (outside native download library, not
 * served by any package registry).
 */
package unnamed;

public final class TaskStatus {
	public static final int NONE = 0;
	public static final int RUNNING = 1;
	public static final int STOPPED = 2;
	public static final int SUCCEEDED = 3;
	public static final int FAILED = 4;
	public static final int ERROR = 5;

	private TaskStatus() {
	}
}
