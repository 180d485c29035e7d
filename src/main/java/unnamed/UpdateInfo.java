/*
 * Describes an available app update and moves it between server JSON, a JSON cache in preferences,
 * and callers. parseFromStream reads the whole stream and accepts it only when errno is "0" and
 * the first data entry has a versioncode greater than the installed version; it then builds an
 * UpdateInfo and caches it through saveToCache. loadCachedInfo rebuilds the last cached entry. The
 * server and the cache encode the force flag differently, so the two readers do not accept each
 * other's text.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo implements Serializable {
    /**
     * 最新版本号
     */
    private int versionCode;

    /**
     * 版本
     */
    private String versionName;
    /**
     * 下载地址
     */
    private String url;
    /**
     * 弹窗内容
     */
    private String message;

    /**
     * UpgradeDownloader passes this value to the download task builder. When parsing, a non-empty
     * value also turns on preDownload.
     */
    private String md5;

    /**
     * 是否强制升级  0不强制升级 1强制升级
     */
    private boolean forceUpgrade = false;

    /**
     * When parsing it is true exactly when md5 is non-empty; from the cache it is read from
     * is_pre_download_apk.
     */
    private boolean preDownload = false;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int version) {
        this.versionCode = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public boolean isPreDownload() {
        return preDownload;
    }

    public void setPreDownload(boolean preDownload) {
        this.preDownload = preDownload;
    }

    /**
     * Returns null for an empty body, an errno other than "0", missing data or a version that is
     * not newer. It throws JSONException when the body is not a JSON object, and the input stream
     * is left open for the caller to close.
     */
    public static UpdateInfo parseFromStream(Context context, InputStream stream)
            throws IOException, JSONException {
        UpdateInfo info = null;
        StringWriter writer = new StringWriter();
        StreamCopier.copy(stream, writer);
        String result = writer.toString();
        IoUtils.closeQuietly(writer);
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        final JSONObject rootNode = new JSONObject(result);

        String errno = rootNode.optString("errno");
        // optString turns a numeric 0 into "0", so both 0 and "0" pass.
        if (!"0".equals(errno)) {
            return null;
        }

        JSONArray dataNode = rootNode.optJSONArray("data");

        if (dataNode == null || dataNode.length() == 0) {
            return null;
        }

        JSONObject dataObj = dataNode.optJSONObject(0);

        // The key must be present, because optInt would otherwise return 0.
        if (dataObj == null || !dataObj.has("versioncode")) {
            return null;
        }

        // optInt also accepts numeric text, so "12" reads as 12.
        int version = dataObj.optInt("versioncode");
        int thisVersion = AppVersion.getVersionCode();

        // For example, a server version of 120 against an installed version of 118 goes on, while
        // 118 or lower returns null without writing the cache.
        if (version <= thisVersion) {
            return null;
        }

        info = new UpdateInfo();
        // The server sends "1" to force the update; optString also lets a numeric 1 match.
        info.setForceUpgrade("1".equals(dataObj.optString("is_force")));
        String md5 = dataObj.optString("md5");
        info.setMd5(dataObj.optString("md5"));
        // Any non-empty md5 turns preDownload on.
        info.setPreDownload(TextUtils.isEmpty(md5) ? false : true);
        info.setMessage(dataObj.optString("message"));
        info.setUrl(dataObj.optString("url"));
        info.setVersionName(dataObj.optString("versionname"));
        info.setVersionCode(version);


        // The cache is only overwritten when a newer version is found.
        saveToCache(info);

        return info;
    }


    public static void saveToCache(UpdateInfo info) {
        if (info != null) {
            JSONObject object = info.toJson();
            // If toJson failed, an empty string is stored, which loadCachedInfo treats as nothing
            // cached.
            String value = (object == null) ? "" : object.toString();
            PrefsUtil.putString(Application.getInstance(), "last_update_check_info", value);
        }
    }

    /**
     * Returns null when nothing is cached or the JSON does not parse. It does not compare against
     * the installed version.
     */
    public static UpdateInfo loadCachedInfo() {
        UpdateInfo info = null;
        String str = PrefsUtil.getString(Application.getInstance(), "last_update_check_info", "");

        if (!TextUtils.isEmpty(str)) {
            try {
                UpdateInfo cached = new UpdateInfo();
                JSONObject object = new JSONObject(str);
                // This reads the boolean that toJson writes under the same key; the server's
                // string form "1" would read as false here.
                cached.setForceUpgrade(object.optBoolean("is_force"));
                cached.setMd5(object.optString("md5"));
                cached.setMessage(object.optString("message"));
                cached.setUrl(object.optString("url"));
                cached.setVersionCode(object.optInt("versioncode"));
                cached.setVersionName(object.optString("versionname"));
                cached.setPreDownload(object.optBoolean("is_pre_download_apk"));
                info = cached;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return info;
    }

    /**
     * The keys match what loadCachedInfo reads. A null field is left out by put and reads back as
     * an empty string through optString.
     */
    public JSONObject toJson() {
        JSONObject json = null;

        try {
            json = new JSONObject();
            json.put("versionname", versionName);
            json.put("versioncode", versionCode);
            json.put("md5", this.md5);
            json.put("url", url);
            json.put("message", message);
            json.put("is_force", forceUpgrade);
            json.put("is_pre_download_apk", preDownload);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }

        return json;
    }

    @Override
    public String toString() {
        // Only the force flag, url, version name and version code are shown.
        return "DownloadApkInfo{" +
                "isForceUpgrade=" + forceUpgrade +
                ", url='" + url + '\'' +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                '}';
    }
}
