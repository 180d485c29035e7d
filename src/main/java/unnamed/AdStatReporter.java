/*
 * Sends ad impression and click beacons and helps download and install advertised apps.
 * Impressions POST a JSON array of items to the first item's category URL. Clicks GET the item's
 * channel URL with a query string. Both then file a dot report through ApiClient with the given
 * slot. Every beacon goes through enqueueRequest, which adds a request with a logging callback and
 * an empty result listener to the application's shared request queue, so callers never see the
 * response. checkDownloadedApk and startDownload work from an item's package name and download
 * URL.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.DownloadListActivity;
import com.qihoo.freewifi.utils.DeviceIDUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdStatReporter {
	/**广告展示*/
	public static void reportImpressions(List<AppDotItem> adDotItems, long impTime, String slot) {
		// A null or empty list sends nothing, not even the page-view report.
		if (adDotItems != null && !adDotItems.isEmpty()){
	        // The first item's category is the POST target for the whole batch; the other items'
	        // categories are not read.
	        String aid = adDotItems.get(0).category;
			JSONArray asinArray = new JSONArray();
			for (AppDotItem item: adDotItems) {
				JSONObject asinObject = new JSONObject();
				// An item whose fields fail to serialize is left out of the array instead of
				// aborting the batch, so two good items yield [{"adindex":…,"asin":…},{…}].
				try {
					asinObject.put("adindex", item.status);
					asinObject.put("asin", item.asin);
					asinArray.put(asinObject);
				} catch (JSONException e) {
					//ignore
				}
			}
			// These fields travel as POST body parameters; no query string is built because
			// sendPost passes null URL parameters.
			List<NameValuePair> postParams = new ArrayList<NameValuePair>();
			NameValuePair pid = new BasicNameValuePair("pid", "324");
			NameValuePair cid = new BasicNameValuePair("cid", "69");
			NameValuePair m2 = new BasicNameValuePair("m2", DeviceIDUtils.getIMEI2(Application.getInstance()));
			NameValuePair st = new BasicNameValuePair("st", String.valueOf(impTime));
			NameValuePair asin = new BasicNameValuePair("asin", asinArray.toString());
			postParams.add(pid);
			postParams.add(cid);
			postParams.add(m2);
			postParams.add(st);
			postParams.add(asin);
			sendPost(aid, null, postParams, null);
			// The page-view report is filed after the beacon is queued, and only for a non-empty
			// list.
			sendPageView(adDotItems, slot);
		}
	}
	
	private static void sendPageView(List<AppDotItem> adDotItems, String slot) {
		ApiClient.reportAppDots("pv", slot, adDotItems);
	}
	
	/**广告点击*/
	public static void reportClick(AppDotItem item, long impTime, long clickTime, String slot) {
		List<NameValuePair> getParams = new ArrayList<NameValuePair>();
		NameValuePair asin = new BasicNameValuePair("asin", item.asin);
		NameValuePair m2 = new BasicNameValuePair("m2", DeviceIDUtils.getIMEI2(Application.getInstance()));
		NameValuePair st = new BasicNameValuePair("st", String.valueOf(impTime));
		NameValuePair pid = new BasicNameValuePair("pid", "324");
		NameValuePair cid = new BasicNameValuePair("cid", "69");
		NameValuePair cookieid = new BasicNameValuePair("cookieid", item.id);
		NameValuePair ct = new BasicNameValuePair("ct", String.valueOf(clickTime));
		// ut is the click time plus 3, so a click at 1000 reports ct=1000 and ut=1003.
		NameValuePair ut = new BasicNameValuePair("ut", String.valueOf(clickTime + 3));
		NameValuePair model = new BasicNameValuePair("model", Build.MODEL);
		NameValuePair st1 = new BasicNameValuePair("adindex", String.valueOf(item.status));
		NameValuePair from1 = new BasicNameValuePair("from", "2");
		getParams.add(asin);
		getParams.add(m2);
		getParams.add(st);
		getParams.add(pid);
		getParams.add(cid);
		getParams.add(cookieid);
		getParams.add(ct);
		getParams.add(ut);
		getParams.add(model);
		getParams.add(st1);
		getParams.add(from1);
		// The item's channel is the GET URL, and every parameter above is appended to it as an
		// encoded query string.
		sendGet(item.channel, getParams, null, null);
		
		sendClick(item, slot);
	}
	
	private static void sendClick(AppDotItem item, String slot) {
		// Wraps the single clicked item in a list because the dot report takes a list.
		List<AppDotItem> adDotItems = new ArrayList<AppDotItem>();
		adDotItems.add(item);
		ApiClient.reportAppDots("click", slot, adDotItems);
	}
	
	private static void sendPost(String requestUrl, List<NameValuePair> urlParams,
			List<NameValuePair> bodyParams, ResponseCallback callback) {
		enqueueRequest(1, requestUrl, urlParams, bodyParams, null, null, callback);
	}
	
	private static void sendGet(String requestUrl, List<NameValuePair> urlParams,
			List<NameValuePair> bodyParams, ResponseCallback callback) {
		enqueueRequest(0, requestUrl, urlParams, bodyParams, null, null, callback);
	}
	
	// 将 urlParams 拼接为查询串，bodyParams 作为请求参数，加入请求队列
	private static void enqueueRequest(int method, String requestUrl, 
			List<NameValuePair> urlParams, List<NameValuePair> bodyParams,
			List<NameValuePair> extraParams, List<NameValuePair> extraParams2,
			ResponseCallback callback){
		StringBuilder requestUrlBuilder = new StringBuilder();
		requestUrlBuilder.append(requestUrl);
		
		// Non-null parameters add '?' and name=value pairs joined by '&', with each side escaped
		// by Uri.encode, so [asin=a b, st=5] gives url?asin=a%20b&st=5. An empty non-null list
		// still appends a bare '?'.
		if(urlParams != null) {
			requestUrlBuilder.append('?');
			int i = 0;
			for(NameValuePair item : urlParams) {
				String key = item.getName();
				String value = item.getValue();
				// The counter is zero only for the first pair, so '&' goes between pairs and never
				// before the first one.
				if(i++ > 0) {
					requestUrlBuilder.append("&");
				}
				requestUrlBuilder.append(Uri.encode(key));
				requestUrlBuilder.append("=");
				requestUrlBuilder.append(Uri.encode(value));
			}
		}
		String url = requestUrlBuilder.toString();
		// The logging callback gets the bare requestUrl without the query string, and bodyParams
		// are handed to the request as its parameters.
		ParamsRequest request = new ParamsRequest(method, url, new RequestLogCallback(requestUrl),
				new EmptyResultListener(), bodyParams);
		Application.getInstance().getRequestQueue().add(request);
	}	
	
	/**
	 * 获取下载安装包信息并绑定 包名
	 * @param act
	 * @param item
	 * @return boolean 是否校验成功
	 */
	public static boolean checkDownloadedApk(Context act, AppDotItem item) {
		File file = null;
		// Builds the APK path from the storage root and the item's package name, so package x.y
		// gives <root>/…/app/x.y.apk.
		file = new File(StorageUtils.getStoragePath() + "/" + "360freewifi/app" + "/" + item.pname + ".apk");
		if (null != file && file.exists()) {
			PackageManager pm = act.getPackageManager();
			if (null != pm) {
				// Parses the archive without installing it; an unparseable file yields null, and
				// the method then returns false.
				PackageInfo info = pm.getPackageArchiveInfo(
						file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
				if (null != info) {
					ApplicationInfo appInfo = info.applicationInfo;
					if (null != appInfo) {
						// Installation starts only when the archive's declared package equals the
						// item's package name; a mismatch returns false without installing.
						boolean isMatch = item.pname.equals(appInfo.packageName);
						if (isMatch) {
							PhoneInfoUtils.installApk(act,file);
						} 
						return isMatch;
					} 
				}
			} 
		} 
		return false;
	}
	
	public static void startDownload(Context mContext, AppDotItem item, boolean showConfirm) {
		AppDownloadItem dt = new AppDownloadItem("app", item.downUrl, 0L, item.pname, null);
		// These flags are set on the item before it reaches the download manager, so any change to
		// them must come before the start call below.
		dt.autoOpen = true;
		dt.showToast = false;
		dt.statusBarClass = "com.qihoo.freewifi.activity.downloadlistactivity";
		DownloadManager downloadConfig = DownloadManager.getInstance();
		try {
			// 保证下面对 IOException 的捕获可以编译
			if (false) {
				throw (IOException) null;
			}
			// With no download manager instance nothing is queued, yet the download list activity
			// still opens below.
			if (downloadConfig != null) {
				// showConfirm chooses between the confirming start and the direct start.
				if (showConfirm) {
					downloadConfig.startDownload(mContext, dt);
				} else {
					downloadConfig.startDownloadWithoutConfirm(mContext, dt);
				}
			}
				
			Intent intent = new Intent(mContext, DownloadListActivity.class);
			mContext.startActivity(intent);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
