/*
 * Holds the mutable state of one download, shared between ApullDownloadManager and the
 * DownloadThread that runs it. The manager sets the url, file name, save path and pause flag
 * before the thread starts, and the listener records the server's size. The manager's handlers
 * read back the byte counts, speed, status and saved path. Only status and pauseFlag are atomic;
 * the other fields are plain and have no synchronization.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class DownloadInfo {

    /**
     * Result code checked by handleStatusChanged; per its comments, 193, 194 and 195 mean pause,
     * cancel and delete, while some negative codes trigger retries.
     */
    private AtomicInteger status = new AtomicInteger();
    /**
     * 0 lets the download run; pause() writes 1, cancel() writes 2, and start3 writes 0 again
     * before each new or resumed thread.
     */
    private AtomicInteger pauseFlag = new AtomicInteger();
    private final String url;
    private String userAgent;
    private String cookie;
    private String fileName;
    private String fileSavePath;
    /**
     * Set from the server response in ManagerDownloadListener.onServerResponsed and copied into
     * the task on each progress report.
     */
    private long totalBytes;
    private long downloadedBytes;
    private String savePath;
    private long downloadSpeed;
    /**
     * Optional DownloadState holding an error code and retry and pause counters; it stays null
     * until setExtra is called.
     */
    private DownloadState extra;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }

    public void setExtra(DownloadState extra) {
        this.extra = extra;
    }

    public DownloadState getExtra() {
        return this.extra;
    }

    public int getStatus() {
        return this.status.get();
    }

    public void setStatus(int status) {
        this.status.set(status);
    }

    public int getPauseFlag() {
        return this.pauseFlag.get();
    }

    public void setPauseFlag(int pauseFlag) {
        this.pauseFlag.set(pauseFlag);
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public void setSavePath(String path) {
        this.savePath = path;
    }

    public String getCookie() {
        return this.cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return this.fileSavePath;
    }

    public void setFileSavePath(String path) {
        this.fileSavePath = path;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long bytes) {
        this.totalBytes = bytes;
    }

    public long getDownloadedBytes() {
        return this.downloadedBytes;
    }

    public void setDownloadedBytes(long downloadBytes) {
        this.downloadedBytes = downloadBytes;
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }
}
