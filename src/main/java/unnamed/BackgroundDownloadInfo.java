/*
 * Holds one download's source, target path, expected hash and byte counters, built from a
 * DownloadConfig whose -1 and null values are replaced with defaults. The target and its .tmp
 * sibling are located through DownloadUtils. Completeness compares a file's length with totalSize
 * or with the requested range, while validity compares an MD5 or CRC of the file with the stored
 * hash.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * 下载信息实体
 * 存储下载需要的基本信息（网址，下载到本地的文件名），还有下载过程中需要的额外信息（文件大小，已下载的大小等）
 */
public class BackgroundDownloadInfo {
    /**
     * 文件下载链接
     */
    private String url;
    /**
     * 下载文件存储路径
     */
    private String fileName;
    /**
     * md5/crc等校验值
     */
    private String hash;
    /**
     * User Agent
     */
    private String userAgent;
    /**
     * 校验方式，默认是md5校验
     */
    private int hashType;
    /**
     * 文件总大小，未知时为-1
     */
    private long totalSize;
    /**
     * 已下载的大小
     */
    private long downloadedSize;
    /**
     * 下载范围，边界包括两端(rangeStart ~ rangeEnd)
     */
    private long rangeStart;
    private long rangeEnd;
    /**
     * 下载线程数，默认2个
     */
    private int threadCount;
    /**
     * 任务失败重试次数，默认3次
     */
    private int retryCount;
    /**
     * 临时文件和目标文件
     */
    private File tempFile;
    private File file;


    /**
     * Both ends are inclusive, and a rangeEnd of -1 leaves the range open-ended in getRangeHeader.
     */
    public void setRange(long rangeStart, long rangeEnd) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    /**
     * Builds the byte-range value without a unit prefix: start 100 with end 199 gives "100-199",
     * and start 100 with end -1 gives "100-".
     */
    public String getRangeHeader() {
        String range = rangeStart + "-";
        if (rangeEnd > -1) {
            range += rangeEnd;
        }

        return range;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getUrl() {
        return url;
    }

    public String getHash() {
        return hash;
    }

    public void setTotalSize(long size) {
        this.totalSize = size;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void addDownloaded(long size) {
        this.downloadedSize += size;
    }

    public void setDownloadedSize(long size) {
        this.downloadedSize = size;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    /**
     * Integer percentage that stays 0 while the size is unknown (-1) or zero; 250 of 1000 bytes
     * gives 250 * 100 / 1000 = 25.
     */
    public int getProgress() {
        if(totalSize <= 0){
            return 0;
        }

        return (int)(downloadedSize * 100 / totalSize);
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public String getTempFileName() {
        return this.fileName + ".tmp";
    }

    public File getTempFile() {
        if (null == this.tempFile) {
            // Created through DownloadUtils on first use and cached, so later calls return the
            // same File while the field is set.
            this.tempFile = DownloadUtils.createFile(getTempFileName());
        }

        return this.tempFile;
    }

    public boolean isTempFileComplete() {
        File target = DownloadUtils.findFile(getTempFileName());
        if(null == target){
            return false;
        }

        // A range is used only when both ends are positive, so a range starting at 0 is checked
        // against totalSize instead; 100 to 199 expects exactly 100 bytes.
        if(rangeStart > 0 && rangeEnd > 0){
            long rangeSize = rangeEnd - rangeStart + 1;
            return rangeSize == target.length();
        }

        return totalSize == target.length();
    }

    public boolean isTempFileValid() {
        File target = DownloadUtils.findFile(getTempFileName());
        if(null == target){
            return false;
        }

        return verifyFile(target);
    }

    public String getFileName() {
        return this.fileName;
    }

    public File getFile() {
        if (null == this.file) {
            this.file = DownloadUtils.createFile(getFileName());
        }

        return this.file;
    }

    public boolean isFileValid() {
        File target = DownloadUtils.findFile(getFileName());
        if(null == target){
            return false;
        }

        return verifyFile(target);
    }

    public boolean isFileComplete() {
        File target = DownloadUtils.findFile(getFileName());
        if(null == target){
            return false;
        }

        return totalSize == target.length();
    }

    /**
     * Any hash type other than 101 or 102 makes the file count as invalid.
     */
    private boolean verifyFile(File target) {
        // 101: md5校验, 102: crc校验
        if (101 == this.hashType) {
            return verifyMd5(target);
        } else if (102 == this.hashType) {
            return verifyCrc(target);
        }

        return false;
    }

    /**
     * 校验md5码是否相同
     */
    private boolean verifyMd5(File target) {
        // An empty hash cannot match, so the file is reported invalid rather than unchecked.
        if (TextUtils.isEmpty(this.hash)) {
            return false;
        }

        String local = Md5HexDigest.fileDigestHex(target.getAbsolutePath());
        // The constructor lower-cased the stored hash and equals is case-sensitive, so the digest
        // must be lower-case hex to match.
        return this.hash.equals(String.valueOf(local));
    }


    /**
     * 校验crc码是否相同
     */
    private boolean verifyCrc(File target) {
        if (TextUtils.isEmpty(this.hash)) {
            return false;
        }

        long local = CrcUtils.computeCrc(target);
        // The CRC is compared as its decimal string, so the expected hash must be given in
        // decimal.
        return this.hash.equals(String.valueOf(local));
    }

    BackgroundDownloadInfo(DownloadConfig config) {
        // A config value of -1 selects the default: 3 retries, 2 threads and MD5 (101).
        this.retryCount = -1 == config.retryCount ? 3 : config.retryCount;
        this.threadCount = -1 == config.threadCount ? 2 : config.threadCount;
        this.hashType = -1 == config.hashType ? 101 : config.hashType;
        this.userAgent = config.userAgent == null
                ? "Mozilla/5.0 (Linux; Android 4.4.4; en-us; Nexus 5 Build/JOP40D) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/42.0.2307.2 Mobile Safari/537.36"
                : config.userAgent;
        this.hash = config.hash == null ? "" : config.hash.toLowerCase();

        // 文件大小未知时为-1
        this.totalSize = Math.max(-1L, config.fileSize);
        this.fileName = config.filePath;
        // 下载链接
        this.url = config.url;
    }
}
