/*
 * Plain record of one download; progress defaults to 100, so a new item reads as finished.
 */
package unnamed;

public class DownloadItem {
    public String downloadUrl;
    public String filePath;
    public long totalSize;
    public String fileName;
    public String mimeType;
    public int progress = 100;
    public long timestamp;
    public String extraInfo;
}
