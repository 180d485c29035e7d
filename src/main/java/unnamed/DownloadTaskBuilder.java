package unnamed;

/**
 * Builds a BackgroundDownloadTask for a url and a local file path. setPath gives the hash the finished
 * file is checked against (md5); setResume(false) starts over instead of continuing a partial
 * file.
 */
public class DownloadTaskBuilder {

    private final DownloadConfig config = new DownloadConfig();
    private boolean resume = true;

    public DownloadTaskBuilder(String url, String filePath) {
        config.url = url;
        config.filePath = filePath;
    }

    /**
     * The expected md5 of the downloaded file.
     */
    public DownloadTaskBuilder setPath(String hash) {
        config.hash = hash;
        return this;
    }

    public DownloadTaskBuilder setResume(boolean resume) {
        this.resume = resume;
        return this;
    }

    public BackgroundDownloadTask build() {
        return new BackgroundDownloadTask(new BackgroundDownloadInfo(config), resume);
    }
}
