package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One merchant ("shanghu") strategy from the server, a row of business_info.db: the partner, how
 * its access points are recognised (matchType 0: BSSID bloom file, 1: SSID list in match,
 * 2: both), the bloom file (downloadUrl, md5, stored under downloadPath) and the connect plugin
 * (sdkDownloadUrl, sdkMd5, class sdkClassName). Download status 2 means the file is downloaded.
 * JSON keys are the column names.
 */
public class BusinessStrategyInfo {

    public String partnerType = "";
    public String partnerBrandName = "";
    public String md5 = "";
    public String matchType = "";
    private String match = "";
    /** The SSIDs of match, parsed when it is set. */
    private List<String> matchList = new ArrayList<String>();
    public String downloadPath = "";
    public String downloadUrl = "";
    public int downloadStatus = 0;
    public String sdkMd5 = "";
    public int sdkVersion = 0;
    public String sdkClassName = "";
    public String sdkDownloadUrl = "";
    public int sdkDownloadStatus = 0;

    public BusinessStrategyInfo() {
    }

    /**
     * An entry of the server's "list". match may be a string or an array of SSIDs.
     */
    public BusinessStrategyInfo(JSONObject json) throws JSONException {
        partnerType = json.getString("partner_type");
        partnerBrandName = json.optString("partner_brand_name");
        md5 = json.optString("md5");
        matchType = json.optString("match_type");
        Object value = json.opt("match");
        setMatch(value == null || value == JSONObject.NULL ? "" : value.toString());
        downloadPath = json.optString("download_path");
        downloadUrl = json.optString("download_url");
        sdkMd5 = json.optString("sdk_md5");
        sdkVersion = json.optInt("sdk_version");
        sdkClassName = json.optString("sdk_class_name");
        sdkDownloadUrl = json.optString("sdk_download_url");
    }

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match == null ? "" : match;
        this.matchList = parseMatchList(this.match);
    }

    /**
     * The SSIDs of match: a JSON array, or a comma-separated list.
     */
    private static List<String> parseMatchList(String match) {
        List<String> list = new ArrayList<String>();
        String text = match.trim();
        if (text.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    String ssid = array.optString(i);
                    if (!TextUtils.isEmpty(ssid)) {
                        list.add(ssid);
                    }
                }
            } catch (JSONException e) {
            }
        } else {
            for (String ssid : text.split(",")) {
                if (!TextUtils.isEmpty(ssid.trim())) {
                    list.add(ssid.trim());
                }
            }
        }
        return list;
    }

    public boolean matchesSsid(String ssid) {
        return !TextUtils.isEmpty(ssid) && matchList.contains(ssid);
    }

    boolean needsSsid() {
        int type = Util.getInt(matchType);
        return type == 1 || type == 2;
    }

    boolean needsBloom() {
        int type = Util.getInt(matchType);
        return type == 0 || type == 2;
    }

    public boolean isDownloaded() {
        return downloadStatus == 2;
    }

    public boolean isSdkDownloaded() {
        return sdkDownloadStatus == 2;
    }

    /**
     * The plugin is downloaded, its file is there and it names a class.
     */
    public boolean isFileReady() {
        return isSdkDownloaded() && !TextUtils.isEmpty(sdkClassName) && !TextUtils.isEmpty(sdkMd5)
                && new File(buildSdkPath()).isFile();
    }

    /**
     * The bloom file has an http(s) address.
     */
    public boolean isUrlValid() {
        return !TextUtils.isEmpty(downloadUrl)
                && (downloadUrl.startsWith("http://") || downloadUrl.startsWith("https://"));
    }

    /**
     * The bloom file's name, derived from its url as the HQ file's is.
     */
    public String getBloomFileName() {
        return TextUtils.isEmpty(downloadUrl) ? "" : StreamCopier.getFileNameFromUrl(downloadUrl);
    }

    /**
     * The bloom file: downloadPath ("/folder") under the storage root, as for the HQ file.
     */
    public String buildBusinessPath() {
        return StorageUtils.getExternalRoot() + (downloadPath == null ? "" : downloadPath) + "/" + getBloomFileName();
    }

    /**
     * Plugins live in the app's private "shanghu_sdk" folder, one file per sdkMd5.
     */
    public String getSdkFileDir() {
        Context context = Application.getAppContext();
        if (context != null) {
            return context.getDir("shanghu_sdk", Context.MODE_PRIVATE).getAbsolutePath();
        }
        return StorageUtils.getPath("shanghu_sdk");
    }

    public String buildSdkPath() {
        return getSdkFileDir() + "/" + sdkMd5;
    }
}
