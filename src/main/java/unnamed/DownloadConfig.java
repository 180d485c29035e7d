package unnamed;

/**
 * Settings of one file download, filled by DownloadInfoBuilder or DownloadTaskBuilder and read by
 * BackgroundDownloadInfo. -1 (or null) means "use the default" there.
 */
public class DownloadConfig {

    public String url;
    public String filePath;
    public String hash;
    public String userAgent;
    public int hashType = -1;
    public int retryCount = -1;
    public int threadCount = -1;
    public long fileSize = -1;
}
