/*
 * Plain holder for version fields: code, name, channel, URL, file size, status, release time and
 * md5.
 */
package unnamed;

public class VersionInfo {
    public String channel;
    public int versionCode;
    public String version;
    public String description;
    public String url;
    public long fileSize;
    public int status;
    public String releaseTime;
    public String md5;
}
