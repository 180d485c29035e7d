package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.qihoo.freewifi.utils.Util;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Recommended-app ads (speed test result, web page pop-up): reports impressions and clicks to the
 * ad list's pv and click URLs, and downloads or opens the advertised app. The pv URL travels in
 * {@link AdAppInfo#category}, the click URL in {@link AdAppInfo#channel} (as the ad list callbacks
 * build them). A report is a GET on that URL with the ad's id, package, place ("pos") and times.
 */
public class AdReportUtil {

    private AdReportUtil() {
    }

    /** Reports that the ads were shown at showTime, in the given place. */
    public static void reportImpressions(List<AdAppInfo> apps, long showTime, String pos) {
        if (apps == null) {
            return;
        }
        List<String> urls = new ArrayList<String>();
        for (AdAppInfo app : apps) {
            String url = buildUrl(app.category, app, pos, showTime, 0);
            if (url != null) {
                urls.add(url);
            }
        }
        send(urls);
    }

    /** Reports a click on the ad shown at showTime. */
    public static void reportClick(AdAppInfo app, long showTime, long clickTime, String pos) {
        List<String> urls = new ArrayList<String>();
        String url = app == null ? null : buildUrl(app.channel, app, pos, showTime, clickTime);
        if (url != null) {
            urls.add(url);
        }
        send(urls);
    }

    /**
     * Opens the advertised app when it is installed, or installs its package when it was already
     * downloaded. Returns true when one of these happened, so nothing needs downloading.
     */
    public static boolean checkDownloadedApk(Context context, AdAppInfo app) {
        if (app == null) {
            return false;
        }
        if (!TextUtils.isEmpty(app.pname) && Util.appInstalled(context, app.pname)) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(app.pname);
            if (launch != null) {
                if (!(context instanceof Activity)) {
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(launch);
                return true;
            }
        }
        File apk = getApkFile(context, app);
        if (apk != null && apk.exists() && apk.length() > 0) {
            Util.openFile(apk.getAbsolutePath(), app.pname);
            return true;
        }
        return false;
    }

    /**
     * Downloads the advertised app, installing it when done. With askOnMobile, an activity first
     * asks before downloading over mobile data; otherwise the download starts at once.
     */
    public static void startDownload(Context context, AdAppInfo app, boolean askOnMobile) {
        if (app == null || TextUtils.isEmpty(app.downUrl)) {
            return;
        }
        if (askOnMobile && context instanceof Activity) {
            Util.downloadBrowser((Activity) context, app.downUrl, app.pname);
            return;
        }
        File apk = getApkFile(context, app);
        if (apk != null) {
            apk.getParentFile().mkdirs();
            Util.doDownloadApk(app.downUrl, app.pname, apk.getAbsolutePath());
        }
    }

    /** Where the app's package is downloaded: the app's download folder, named after the URL. */
    private static File getApkFile(Context context, AdAppInfo app) {
        if (TextUtils.isEmpty(app.downUrl)) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "downloads");
        }
        String name = Uri.parse(app.downUrl).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = Integer.toHexString(app.downUrl.hashCode());
        }
        return new File(dir, name.endsWith(".apk") ? name : name + ".apk");
    }

    private static String buildUrl(String base, AdAppInfo app, String pos, long showTime, long clickTime) {
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        Uri.Builder builder = Uri.parse(base).buildUpon()
                .appendQueryParameter("id", app.id)
                .appendQueryParameter("pname", app.pname)
                .appendQueryParameter("pos", pos)
                .appendQueryParameter("show_time", String.valueOf(showTime));
        if (clickTime > 0) {
            builder.appendQueryParameter("click_time", String.valueOf(clickTime));
        }
        return builder.build().toString();
    }

    /** Sends the reports off the calling thread; the answers are not read. */
    private static void send(final List<String> urls) {
        if (urls.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        connection.getResponseCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
            }
        }).start();
    }
}
