package unnamed;

/**
 * 下载信息构造器
 */
public class DownloadInfoBuilder {
    private final DownloadConfig config = new DownloadConfig();

    /**
     * 通过url和文件路径构造下载信息，其余的均可以采用默认
     *
     * @param url      指定文件下载链接
     * @param filePath 指定文件下载到本地的路径
     */
    public DownloadInfoBuilder(String url, String filePath) {
        this.config.url = url;
        this.config.filePath = filePath;
    }

    /**
     * 存储待校验的hash串
     */
    public DownloadInfoBuilder setHash(String hash) {
        this.config.hash = hash;
        return this;
    }

    /**
     * Creates a new BackgroundDownloadInfo on every call. The constructor maps -1 counts and null strings
     * in the config to defaults.
     */
    public BackgroundDownloadInfo build() {
        return new BackgroundDownloadInfo(this.config);
    }
}
