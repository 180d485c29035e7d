/*
 * Stand-in for the ad-apps download engine's task snapshot (outside native download library, not
 * served by any package registry). Filled by ApullSdk.queryTaskInfo.
 */
package unnamed;

public class TaskInfo {
	/** Running state: a TaskStatus value (STOPPED once the task was stopped). */
	public int status;
	public int nStatus;
	/** End state: SUCCEEDED, FAILED or ERROR once the task is over, else NONE. */
	public int finishStatus;
	public int nFinishStatus;
	public long totalBytes;
	public long downloadedBytes;
	/** Bytes per second. */
	public long downloadSpeed;
	/** Path of the file being written. */
	public String fileName;
	/** Content type the server gave. */
	public String serverInfo;
	public int pauseCount;
}
