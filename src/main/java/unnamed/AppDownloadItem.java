/*
 * Describes one app download: its URL, size, checksum and options, plus a derived file name, key
 * and local path. initialize derives the file name from apkId or the URL and forces an ".apk"
 * suffix. It then picks a key and asks DownloadStorage for a collision-free path, to which ".lm"
 * is appended. Parceling and persistence both go through toJson and fromJson. fromJson overwrites
 * the derived fields with the stored ones. folder is static and shared by every item.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.MD5Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDownloadItem implements Parcelable, Serializable {

    private static final long serialVersionUID = -5695533100344729063L;

    private static final String TAG = ClassNames.getDownloadItemName();

    /**
     * Static, so every item shares it; initialize replaces it whenever a non-empty folder is
     * passed, which changes the paths resolved for all later items.
     */
    public static String folder = "app";
    public String url;
    public long size = 0;
    /**
     * fromJson replaces this default with the stored value, or null when none was stored.
     */
    public String statusBarClass = "com.qihoo.freewifi.activity.downloadlistactivity";
    public boolean autoOpen = false;
    public boolean showToast = true;
    public String md5 = null;
    /**
     * When built by initialize this always ends in ".lm"; fromJson overwrites it with the stored
     * path.
     */
    public String localPath;

    private String key;
    private String fileName;
    private String apkId;


    /**
     * Required by Parcelable; it reverses writeToParcel.
     */
    public static final Creator<AppDownloadItem> CREATOR = new DownloadInfoCreator();

    public AppDownloadItem(String folder, String url, long size, String apkId, String md5) {
        initialize(folder, url, size, apkId, md5, null);
    }

    public AppDownloadItem(String folder, String url, long size, String apkId, String md5, String key) {
        initialize(folder, url, size, apkId, md5, key);
    }

    /**
     * Order matters: fileName must be set before resolveLocalPath runs, because DownloadStorage
     * reads getFileName(). Resolving the path also creates the folder on disk and checks for name
     * clashes.
     */
    public void initialize(String nFolder, String nUrl, long fileSize, String apkId, String md5, String nkey) {
        url = nUrl;
        size = fileSize;

        if (!TextUtils.isEmpty(nFolder)) {
            folder = nFolder;
        }
        this.apkId = StringUtils.nullIfEmpty(apkId);

        if (!TextUtils.isEmpty(md5)) {
            this.md5 = md5;
        }

        // A non-empty apkId wins over the URL; for example, apkId "game" gives "game.apk".
        if (!TextUtils.isEmpty(this.apkId)) {
            fileName = this.apkId;
        } else {
            fileName = deriveFileName(url);
        }

        // The check is case-sensitive, so "A.APK" becomes "A.APK.apk".
        if (!fileName.endsWith(".apk")) {
            fileName = fileName + ".apk";
        }

        // Key precedence: the explicit key first, then the MD5 of url, apkId or fileName, in that
        // order.
        if (!TextUtils.isEmpty(nkey)) {
            key = nkey;
        } else {
            if (!TextUtils.isEmpty(url)) {
                key = md5Of(url);
            } else if (!TextUtils.isEmpty(this.apkId)) {
                key = md5Of(this.apkId);
            } else {
                key = md5Of(fileName);
            }
        }
        // The result has the form storageRoot + folder + "/" + unique name + ".lm", for example
        // ".../app/game.apk.lm".
        localPath = DownloadStorage.getInstance().resolveLocalPath(this) + ".lm";
        Logger.d(TAG, "1 local_path = " + localPath);
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getKey() {
        return key;
    }

    public String getFileName() {
        return fileName;
    }

    public String getApkId() {
        return apkId;
    }

    public static String md5Of(String s) {
        return MD5Utils.getMD5(s);
    }

    private static String deriveFileName(String url) {
        // Takes the value of the ts parameter, so "x?ts=abc.apk" gives "abc.apk".
        String fileName = StreamCopier.tsParameter(url);
        if(fileName == null){

            fileName = StringUtils.urlDecode(url);
            // Without a "/", or with a trailing "/", the whole decoded URL is kept as the name.
            if (fileName.indexOf("/") >= 0 && !fileName.endsWith("/")) {
                try {
                    fileName = StringUtils.urlDecode(fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the second decode throws, the last segment of the once-decoded text is
                    // used as is.
                    fileName = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length());

                }

                if (fileName.contains("?")) {
                    fileName = fileName.replace("?", "");
                }

                if (fileName.contains("name=")) {
                    fileName = fileName.substring(fileName.indexOf("name=") + 5);
                    int pos = fileName.indexOf("&");
                    if (pos >= 0) {
                        fileName = fileName.substring(0, pos);
                    }
                } else if (fileName.contains("filename=")) {
                    fileName = fileName.substring(fileName.indexOf("filename=") + 9);
                    int pos = fileName.indexOf("&");
                    if (pos >= 0) {
                        fileName = fileName.substring(0, pos);
                    }
                }else if(fileName.startsWith(".")){
                    fileName = MD5Utils.getMD5(fileName) + ".apk";
                }
            }
        }
        return fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole item travels as one JSON string; DownloadInfoCreator parses it back.
        dest.writeString(toJson().toString());
    }

    /**
     * Returns null for a null object. The constructor runs initialize, which resolves a fresh
     * unique path and may replace the static folder. Afterwards the stored localPath, key and name
     * overwrite those derived values. Missing string keys read as empty from optString and then
     * pass through nullIfEmpty.
     */
    public static AppDownloadItem fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        String nFolder = StringUtils.nullIfEmpty(json.optString("folder"));
        String nUrl = StringUtils.nullIfEmpty(json.optString("url"));
        String nApkId = StringUtils.nullIfEmpty(json.optString("apkid"));
        String nMd5 = StringUtils.nullIfEmpty(json.optString("md5"));
        long nSize = json.optLong("size");
        AppDownloadItem info = new AppDownloadItem(nFolder, nUrl, nSize, nApkId, nMd5);
        info.statusBarClass = StringUtils.nullIfEmpty(json.optString("status_bar_class"));
        // The fallback values match the field defaults, so items saved without these keys keep
        // them.
        info.autoOpen = json.optBoolean("auto_open", false);
        info.showToast = json.optBoolean("show_toast", true);
        info.md5 = nMd5;
        info.localPath = StringUtils.nullIfEmpty(json.optString("local_path"));
        Logger.d(TAG, "2 local_path = " + info.localPath);
        info.key = StringUtils.nullIfEmpty(json.optString("key"));
        info.fileName = StringUtils.nullIfEmpty(json.optString("name"));
        return info;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // org.json drops a key when put with a null value, so null fields are absent from the
            // output and fromJson reads them back as empty.
            json.put("folder", folder);
            json.put("url", url);
            json.put("size", size);
            json.put("status_bar_class", statusBarClass);
            json.put("auto_open", autoOpen);
            json.put("show_toast", showToast);
            json.put("md5", md5);
            json.put("apkid", apkId);
            json.put("local_path", localPath);
            Logger.d(TAG, "3 local_path = " + localPath);
            json.put("key", key);
            json.put("name", fileName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean equals(Object o) {
        // Only url, size, the two flags, md5, localPath and key are compared; folder, fileName,
        // apkId and statusBarClass play no part.
        if (o != null && o instanceof AppDownloadItem) {
            AppDownloadItem i = (AppDownloadItem) o;
            return TextUtils.equals(i.url, url) && i.size == size && i.autoOpen == autoOpen
                    && i.showToast == showToast && TextUtils.equals(i.md5, md5)
                    && TextUtils.equals(i.localPath, localPath) && TextUtils.equals(i.key, key);
        }
        return false;
    }

    /**
     * Joins the fields that equals compares with ";".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(url).append(";");
        sb.append(size).append(";");
        sb.append(autoOpen).append(";");
        sb.append(showToast).append(";");
        sb.append(md5).append(";");
        sb.append(localPath).append(";");
        String log = sb.append(key).toString();
        Logger.d(TAG, "4 local_path = " + localPath);
        return log;
    }

    public void setSize(long sizeFuked) {
        this.size = sizeFuked;
    }
}
