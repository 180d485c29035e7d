/*
 * Fetches the remote welcome configuration, stores its switches, dates and URLs in preferences,
 * caches cloud image files and reports open-screen view, jump and click events. fetchWelcomeConfig
 * sends the GET request, then passes the body from readResponseBody to parseWelcomeConfig, and it
 * counts each failure in a preference counter. downloadCloudFile reuses a cached file when the
 * stored key and a bounds decode agree, and otherwise queues a background task. The event reports
 * share a time-based stat id and the static lastStatId, so each stat id serves at most one jump
 * report or click URL.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.network.SignUtils;
import com.qihoo.freewifi.utils.MD5Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeUtils {

    /**
     * Computed once when the class loads. Both welcomeImagePath and the cloud file keys built in
     * downloadCloudFile start with this path.
     */
    public static String imageDir = StorageUtils.getRootPath() + "/com.wifi.wn/";
    public static String welcomeImagePath = imageDir + "welcome.img";
	/**
	 * Set by startClearAndFetch. While it is true, further calls start no new WelcomeImageTask.
	 */
	static AtomicBoolean updating = new AtomicBoolean(false);
    /**
     * One shared instance, so cancelDownload removes exactly the object that downloadCloudFile
     * attached.
     */
    private static BackgroundDownloadListener downloadCallback = new WelcomeDownloadCallback();

	/**
	 * Read-modify-write of the failure counter, starting from 0 when unset.
	 */
	static void increaseUpdateErrorTimes(Context context) {
		int errorTimes = PrefsUtil.getInt(context, "last_update_date_error_times", 0);
		PrefsUtil.putInt(context, "last_update_date_error_times", errorTimes + 1);
	}

    /**
     * 返回响应内容
     */
    private static String readResponseBody(HttpResponse response) {
        // Stays null when the stream cannot be obtained or the copy fails, so callers get null
        // rather than a partial body.
        String respStr = null;

        InputStream is = null;
        try {
            is = HttpUtils.getResponseStream(response);
        } catch (IOException e) {
        }
        StringWriter writer = null;
        try {
            writer = new StringWriter();
            if (is != null && writer != null) {
                StreamCopier.copy(is, writer);
                // Setting is to null after this close keeps the finally block from closing the
                // stream a second time.
                is.close();
                is = null;
                respStr = writer.toString();
            }
        } catch (IOException e) {
        } finally {
            StreamUtils.closeQuietly(writer);
            StreamUtils.closeQuietly(is);
        }
        return respStr;
    }

    private static WelcomeInfo parseWelcomeConfig(Context ctx, String json) {
        WelcomeInfo welcomeInfo = null;
        // Returns null and writes no preferences when ctx is null, json is empty, or the text does
        // not parse as a JSON object.
        if (ctx != null && !TextUtils.isEmpty(json)) {
            JSONObject jo = null;
            try {
                jo = new JSONObject(json);
            } catch (JSONException e) {
            }
            if (jo != null) {
                // Only a case-insensitive "true" turns a switch on. For example, "TRUE" gives
                // true, while "1" or a missing key gives false.
                PrefsUtil.putBoolean(ctx, "share_public_wifi", "true".equalsIgnoreCase(jo.optString("public_wifi")));
                PrefsUtil.putBoolean(ctx, "auto_popup_portal_page", "true".equalsIgnoreCase(jo.optString("auto_portal")));
                PrefsUtil.putBoolean(ctx, "always_welcome", "true".equalsIgnoreCase(jo.optString("welcome_always")));

                // optString returns an empty string for a missing key, so an absent date
                // overwrites the stored one with an empty value.
                PrefsUtil.putString(ctx, "welcome_image_satar_date", jo.optString("welcome_start"));
                PrefsUtil.putString(ctx, "welcome_image_end_date", jo.optString("welcome_end"));
                String welcomeUrl328 = jo.optString("welcome_url_328").trim();
                // The URL is stored only after trimming and only with an http or https scheme.
                // Otherwise welcome_url_328 and welcome_url both keep their previous values.
                if(!TextUtils.isEmpty(welcomeUrl328) && (welcomeUrl328.startsWith("http://") || welcomeUrl328.startsWith("https://"))) {
                	PrefsUtil.putString(ctx, "welcome_url_328", welcomeUrl328);
                	// 使用“welcome_url_328”替换“welcome_url”的地址，同时清空“welcome_url”的值
                	PrefsUtil.putString(ctx, "welcome_url", "");
                }

                PrefsUtil.putString(ctx, "welcome_id", jo.optString("welcome_id"));
                // optInt falls back to 3 seconds when welcome_time is missing or not a number.
                PrefsUtil.putInt(ctx, "welcome_stay_second",
                        jo.optInt("welcome_time", 3));

                PrefsUtil.putString(ctx, "huodong_start_date",
                        jo.optString("hd_spring_start"));
                PrefsUtil.putString(ctx, "huodong_end_date",
                        jo.optString("hd_spring_end"));

                PrefsUtil.putString(ctx, "float_notification_show_time", jo.optString("notice_time"));

                welcomeInfo = new WelcomeInfo();
                // Only the picture URL goes into the result, and it is an empty string when the
                // key is absent.
                welcomeInfo.pictureUrl = jo.optString("welcome_picture");
            }
        }
        return welcomeInfo;
    }

    static WelcomeInfo fetchWelcomeConfig(Context ctx) {
    	WelcomeInfo welcomeInfo = null;
        HttpClient httpClient = HttpUtils.createHttpClient();
        // The current time in the ct parameter makes each request URL different.
        HttpGet httpGet = (HttpGet) HttpUtils
                .createRequest(
                        ctx,
                        String.format(
                                "http://config.example/android_mj_switch.html?ct=%d",
                                System.currentTimeMillis()), true, true);
        HttpResponse response = null;
		try {
			response = httpClient.execute(httpGet);
		} catch (Throwable e) {
		}

        // Every failure path adds one to the error counter and returns null: a thrown execute, a
        // non-200 status, an empty body or unparseable JSON.
        if (response != null
                && HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
            String body = readResponseBody(response);
            if (TextUtils.isEmpty(body)) {
                increaseUpdateErrorTimes(ctx);
            } else {
                welcomeInfo = parseWelcomeConfig(ctx, body);
                if(welcomeInfo == null) {
                	increaseUpdateErrorTimes(ctx);
                }
            }
        } else {
            increaseUpdateErrorTimes(ctx);
        }
        return welcomeInfo;
    }

    public static String getCloudFileKey(Context ctx, String cloudFileType) {
        return PrefsUtil.getString(ctx, "cloud_file_key_" + cloudFileType, "");
    }

    public static void updateCloudFileKey(Context ctx, String cloudFileType) {
        // The timestamp key holds only digits, so it can never equal a key built from imageDir and
        // a URL hash. The next downloadCloudFile call therefore never treats the file as cached.
        PrefsUtil.putString(ctx, "cloud_file_key_" + cloudFileType, String.valueOf(System.currentTimeMillis()));
    }

    static void downloadCloudFile(Context ctx, String cloudFileType, String url, String localPath) {
    	String cachedKey = getCloudFileKey(ctx, cloudFileType);
    	String expectedKey = imageDir + MD5Utils.getMD5(url);
    	// The key is derived from the URL's MD5, so a changed URL for the same type fails this
    	// comparison and the file is downloaded again.
    	if(expectedKey.equals(cachedKey)) {
    		File dstFile = new File(localPath);
    		if (dstFile.exists() && dstFile.length() > 0) {
	    		// 只解码图片尺寸, 用来校验已下载的文件
	    		BitmapFactory.Options bmpOpts = new BitmapFactory.Options();
	    		bmpOpts.inJustDecodeBounds = true;
    			try {
	    			BitmapFactory.decodeFile(localPath, bmpOpts);
    			} catch(Throwable e) {
    			}
    			// 文件有效就直接返回
    			if(bmpOpts.outHeight != 0 && bmpOpts.outWidth != 0) {
	    			return;
    			}
    		}
    	}
    	// A stale or rejected file is deleted first, so an empty URL leaves no file at localPath.
    	final File targetFile = new File(localPath);
        if (targetFile.exists()) {
			targetFile.delete();
        }
    	if(TextUtils.isEmpty(url)) {
    		updateCloudFileKey(ctx, cloudFileType);
    	} else {
	    	BackgroundDownloadManager dm = BackgroundDownloadManager.getInstance(Application.getInstance());
			BackgroundDownloadTask task = new DownloadTaskBuilder(url, localPath).build();
			task.addListener(downloadCallback);
			dm.addTask(task);
			dm.start();
	    	// The key is saved as soon as the task is queued, before the download ends. The next
	    	// call checks the file again with the bounds decode before reusing it.
	    	PrefsUtil.putString(ctx, "cloud_file_key_" + cloudFileType, expectedKey);
    	}
	}

    // 释放下载监听
    static void cancelDownload(int taskId) {
		// Does nothing when the manager no longer holds a task with this id.
		BackgroundDownloadManager dm = BackgroundDownloadManager.getInstance(Application.getInstance());
		BackgroundDownloadTask task = dm.findTask(taskId);
        if (task != null) {
        	task.removeListener(downloadCallback);
        }
    }

    public static void startClearAndFetch(Context context) {
    	if(updating.get()) {
    		return;
    	}
    	updating.set(true);
    	new WelcomeImageTask().execute(context);
    }

    /**
     * The stat id last used by reportJump or buildClickUrl. Because both share it, whichever runs
     * first for a given stat id stops the other from using that id.
     */
    private static String lastStatId;

	/**
	 * generateStatId saves the current time as a new stat id, which later jump and click reports
	 * reuse.
	 */
	public static void reportOpenScreen() {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("welcome_id", WelcomeUtils.getWelcomeId()));
		list.add(new BasicNameValuePair("stat_id", WelcomeUtils.generateStatId()));
		list.add(new BasicNameValuePair("dot", "and_openscreen"));
		list.add(new BasicNameValuePair("dd", "view"));
		WifiRequests.postN(list, null, new ViewJumpCallback());
	}

    public static void reportJump() {
    	String statId = getRecentStatId();
    	// Example: reportOpenScreen at time 10000 stores "10000". A call at 12000 sees a 2000 ms
    	// gap and an id that differs from lastStatId, so it posts; a later call with the same id
    	// returns.
    	if(statId != null && !statId.equals(lastStatId)) {
    		lastStatId = statId;
    	} else {
    		return;
    	}
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("welcome_id", WelcomeUtils.getWelcomeId()));
		list.add(new BasicNameValuePair("stat_id", WelcomeUtils.getRecentStatId()));
		list.add(new BasicNameValuePair("dot", "and_openscreen"));
		list.add(new BasicNameValuePair("dd", "jump"));
		WifiRequests.postN(list, null, new JumpCallback());
    }

	private static String getRecentStatId() {
		String statId = PrefsUtil.getString(Application.getInstance(), "welcome_stat_id", "");
		if (TextUtils.isEmpty(statId)) {
			return "";
		}
		long timeGap = System.currentTimeMillis() - Long.valueOf(statId).longValue();
		// Example: a stored id of 10000 is returned when read at 13999, but at 14000 the 4000 ms
		// gap yields an empty string.
		return timeGap >= 4000L ? "" : statId;
	}

	private static String generateStatId() {
		String statId = String.valueOf(System.currentTimeMillis());
		PrefsUtil.putString(Application.getInstance(), "welcome_stat_id", statId);
		return statId;
	}

	private static String getWelcomeId() {
		return PrefsUtil.getString(Application.getInstance(), "welcome_id", "");
	}

	public static String buildClickUrl(String clickUrl) {
		// Returns null for an empty click URL or when the recent stat id equals the one last used.
		if(TextUtils.isEmpty(clickUrl)) {
			return null;
		}
    	String statId = getRecentStatId();
    	if(statId != null && !statId.equals(lastStatId)) {
    		lastStatId = statId;
    	} else {
    		return null;
    	}
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("welcome_id", WelcomeUtils.getWelcomeId()));
		list.add(new BasicNameValuePair("stat_id", WelcomeUtils.getRecentStatId()));
		list.add(new BasicNameValuePair("dot", "and_openscreen"));
		list.add(new BasicNameValuePair("dd", "click"));
		list.add(new BasicNameValuePair("url", clickUrl));
		// Instead of posting, builds a signed UTF-8 URL on ServerApi.apiUrl and the submit path,
		// with the click URL carried as a parameter.
		return SignUtils.getSignUrl(ServerApi.apiUrl, WifiRequests.SUBMIT_N_PATH, list, "UTF-8");
	}

}
