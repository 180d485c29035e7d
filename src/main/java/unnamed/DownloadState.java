/*
 * Volatile counters that can be attached to a DownloadInfo as its extra.
 */
package unnamed;

public class DownloadState {

    /** 失败出错码 */
    public volatile int errorCode = -1;
    /** 失败重试次数 */
    public volatile int retryCount = 0;
    /** 暂停下载次数 */
    public volatile int pauseCount = 0;
}
