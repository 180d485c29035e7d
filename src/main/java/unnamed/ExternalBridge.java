/*
 * Exposes native features to JavaScript in a WebView. Page scripts call the annotated methods,
 * which either answer at once (stored values, login state, install and network status, device
 * parameters) or send a Message with a numeric code to the handler. That handler's
 * MessageHandlerCallback then does the work on the handler's thread. Results that reach the page
 * later go through evaluateScript, which runs the script itself on the main thread or passes it to
 * the handler. The bridge also listens to the DownloadManager and asks the page to refresh.
 * destroy cancels timers, unregisters the listener and drops the context and WebView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.DownloadListActivity;
import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.utils.HostUtils;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.webview.WebViewEx;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExternalBridge implements AppDownloadListener {

	static final String TAG = LogTagProvider.getJavascriptinterfaceName();
	protected Context context;
	protected WebViewEx webView;
	DownloadManager downloadManager;
	/**
	 * Maps each id from nextId to its Timer. The map is created lazily and cleared and nulled by
	 * destroy. Every method that touches it is synchronized on this instance.
	 */
	Map<Integer, Timer> timers = null;
	/**
	 * Guarded by idLock rather than the instance monitor. Ids start at 1 and are shared by
	 * intervals and timeouts, so every live timer has a distinct key.
	 */
	private int idCounter = 0;
	private Object idLock = new Object();

	/**
	 * When this is null, OnLoadFinish, reload, getSelectImage and TestShopPassWord return without
	 * sending their messages.
	 */
	JsBridgeListener pageCallback = null;

	/**
	 * The bridge registers itself as a download listener only when a manager is given; destroy
	 * removes it again.
	 */
	public ExternalBridge(final Context context, final WebViewEx webView,
			final DownloadManager downloadManager, final JsBridgeListener pageCallback) {
		this.context = context;
		this.webView = webView;
		this.pageCallback = pageCallback;
		this.downloadManager = downloadManager;
		if (this.downloadManager != null) {
			this.downloadManager.addListener(this);
		}
	}
	
	/**
	 * Cancels every pending Timer so no scheduled script runs after teardown. Afterwards webView
	 * is null, so evaluateScript does nothing, and methods that read context can no longer use it.
	 */
	public synchronized void destroy() {
		if (timers != null) {
			for (int id : timers.keySet()) {
				Timer timer = timers.get(id);
				if (timer != null) {
					timer.cancel();
				}
			}
			timers.clear();
		}
		timers = null;
		if (downloadManager != null) {
			downloadManager.removeListener(this);
		}
		webView = null;
		context = null;
	}
	
	/**
	 * Hook for subclasses. The base version handles nothing and returns false.
	 */
	protected boolean handleMessage(Message msg) {
		return false;
	}
	
	/**
	 * Uses pre-increment, so the first call returns 1 and the second returns 2.
	 */
	private int nextId() {
		synchronized(idLock) {
			return ++idCounter;
		}
	}

	/**
	 * Timer.schedule(task, delay, delay) first runs the code after delay ms, then every delay ms.
	 * A delay of zero or less makes Timer throw IllegalArgumentException. Each call starts its own
	 * Timer thread.
	 */
	@JavascriptInterface
	public synchronized int setInterval(String code, long delay) {
		int id = this.nextId();

		Timer timer = new Timer();
		JsScheduledTask task = new JsScheduledTask(this, code);

		if (timers == null) {
			timers = new HashMap<Integer, Timer>();
		}

		timers.put(id, timer);
		timer.schedule(task, delay, delay);

		return id;
	}

	/**
	 * One-shot variant. A negative ms makes Timer throw; 0 runs the code as soon as the Timer
	 * thread picks it up. The task receives its timer and id.
	 */
	@JavascriptInterface
	public synchronized int setTimeout(final String code, final long ms) {
		final int id = this.nextId();
		final Timer timer = new Timer();
		JsTimerTask task = new JsTimerTask(this, code, timer, id);

		if (timers == null) {
			timers = new HashMap<Integer, Timer>();
		}

		timers.put(id, timer);
		timer.schedule(task, ms);

		return id;
	}

	/**
	 * Ids that are unknown or already cleared are ignored. Because timeouts and intervals share
	 * one map, this also cancels a timeout id.
	 */
	@JavascriptInterface
	public synchronized void clearInterval(int id) {
		if (timers != null) {
			Timer timer = timers.get(id);
			if (timer != null) {
				timer.cancel();
				timers.remove(id);
			}
		}
	}

	/**
	 * Same lookup as clearInterval over the shared map, so the two methods are interchangeable.
	 */
	@JavascriptInterface
	public synchronized void clearTimeout(int id) {
		if (timers != null) {
			Timer timer = timers.get(id);
			if (timer != null) {
				timer.cancel();
				timers.remove(id);
			}
		}
	}

	/**
	 * Keys from the page are prefixed with ConfigPrefs.KEY_PREFIX, which keeps them apart from the
	 * app's own preference keys.
	 */
	@JavascriptInterface
	public void setValue(String key, String value) {
		ConfigPrefs.putString(context, ConfigPrefs.KEY_PREFIX + key, value);
	}

	/**
	 * A missing, null or empty stored value all come back as "".
	 */
	@JavascriptInterface
	public String getValue(String key) {

		String value = ConfigPrefs.getString(context, ConfigPrefs.KEY_PREFIX + key, "");
		if (TextUtils.isEmpty(value)) {
			return "";
		} else {
			return value;
		}
	}

	/**
	 * Nothing happens unless all three strings are non-empty and the URL passes the HostUtils
	 * check. The shortcut is created later in ShortcutCreateCallback, once ImageLoader has the
	 * icon.
	 */
	@JavascriptInterface
	public void createShortcut(String Title, String Url, String Icon) {
		if (!TextUtils.isEmpty(Title) && !TextUtils.isEmpty(Url)
				&& !TextUtils.isEmpty(Icon) && HostUtils.isQihooUrl(Url)
				&& (Uri.parse(Icon) != null)) {

			ImageLoader.loadImage(Icon, new ShortcutCreateCallback(this, Title, Url));
		}
	}

	/**
	 * Like the other methods that only build a Message, this returns at once. The work happens
	 * when MessageHandlerCallback receives code 1.
	 */
	@JavascriptInterface
	public void login() {
		Logger.d(TAG, "login ");
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	/**
	 * Returns a string flag, "1" or "0", rather than a boolean.
	 */
	@JavascriptInterface
	public String hasLogin() {
		boolean has = AccountManager.getInstance().isLoggedIn();
		return has ? "1" : "0";
	}

	/**
	 * The answer is inverted: "0" when lucky.done equals "1", otherwise "1".
	 */
	@JavascriptInterface
	public String isFreeLottery() {
		return LobbyInfoManager.getInstance().getLobbyInfo().lucky.done.equals("1") ? "0" : "1";
	}

	/**
	 * The lottery type goes in arg1 and the id in arg2.
	 */
	@JavascriptInterface
	public void WebNotifyLottery(int lotteryType, int lotteryID) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = lotteryType;
		msg.arg2 = lotteryID;
		handler.sendMessage(msg);
	}

	@JavascriptInterface
	public void WebNotifyScore(int score) {
		Message msg = new Message();
		msg.what = 3;
		msg.arg1 = score;
		handler.sendMessage(msg);
	}

	@JavascriptInterface
	public void close(String param) {
		Message msg = new Message();
		msg.what = 4;
		handler.sendMessage(msg);
	}

	@JavascriptInterface
	public void updateMessage() {
		Message msg = new Message();
		msg.what = 6;
		handler.sendMessage(msg);
	}

	/**
	 * Debug output and toasts from JavaScript calls are posted as runnables instead of being shown
	 * inline.
	 */
	@JavascriptInterface
	public void showMessage(String message) {
		new Handler().post(new BridgeToastRunnable(this, message));

	}

	@JavascriptInterface
	public void gotoPage(int cat) {
		Message msg = new Message();
		msg.what = 7;
		msg.arg1 = cat;
		handler.sendMessage(msg);
	}

	@JavascriptInterface
	public void log(String msg) {
		new Handler().post(new LogRunnable(this, msg));
	}

	@JavascriptInterface
	public void openUrl(String url, int showToolbar) {
		Message msg = new Message();
		msg.what = 8;
		msg.obj = url;
		msg.arg1 = showToolbar;
		handler.sendMessage(msg);
	}

	/**
	 * The tab is boxed into obj, while the position goes in arg1.
	 */
	@JavascriptInterface
	public void openTab(int tab, int position) {
		Message msg = new Message();
		msg.what = 9;
		msg.obj = tab;
		msg.arg1 = position;
		this.handler.sendMessage(msg);
	}

	@JavascriptInterface
	public void openActivity(String url, int getResult) {
		Message msg = new Message();
		msg.what = 10;
		msg.obj = url;
		msg.arg1 = getResult;
		handler.sendMessage(msg);
	}

	/**
	 * openShare, openShareH5 and openInvite build identical bundles. Only the codes 11, 25 and 14
	 * tell the handler which action to take.
	 */
	@JavascriptInterface
	public void openShare(String title, String content1, String content2,
			String sharUrl, String sharImgUrl) {
		Bundle data = new Bundle();
		data.putString("title", title);
		data.putString("content1", content1);
		data.putString("content2", content2);
		data.putString("url", sharUrl);
		data.putString("img", sharImgUrl);
		Message msg = new Message();
		msg.what = 11;
		msg.setData(data);
		handler.sendMessage(msg);
	}
	@JavascriptInterface
    public void openShareH5(String title, String content1, String content2,
                          String sharUrl, String sharImgUrl) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("content1", content1);
        data.putString("content2", content2);
        data.putString("url", sharUrl);
        data.putString("img", sharImgUrl);
        Message msg = new Message();
        msg.what = 25;
        msg.setData(data);
        handler.sendMessage(msg);
    }

	@JavascriptInterface
	public void openInvite(String title, String content1, String content2,
			String sharUrl, String sharImgUrl) {
		Bundle data = new Bundle();
		data.putString("title", title);
		data.putString("content1", content1);
		data.putString("content2", content2);
		data.putString("url", sharUrl);
		data.putString("img", sharImgUrl);
		Message msg = new Message();
		msg.what = 14;
		msg.setData(data);
		handler.sendMessage(msg);
	}

	@JavascriptInterface
	public void wifiDisconnect(int state) {
		Message msg = new Message();
		msg.what = 13;
		msg.arg1 = state;
		handler.sendMessage(msg);
	}

	@JavascriptInterface
	public void openSystemSetting() {
		Message msg = new Message();
		msg.what = 15;
		handler.sendMessage(msg);
	}

	/**
	 * Resolves the launch intent for pkgName first. A non-empty app_url replaces it. The method
	 * returns true only when an activity was started. Bad JSON, or no intent to start, gives
	 * false; bad JSON and start failures are logged.
	 */
	@JavascriptInterface
	public boolean launchApp(String strJsonParam) {
		if (ChannelUtils.isDebug()) {
			new Handler().post(new ToastLaunchAppRunnable(this, strJsonParam));
		}
		Logger.d(TAG, "launchApp" + strJsonParam);
		PackageManager pm = context.getPackageManager();
		Intent app = new Intent();
		try {
			JSONObject jsonObject = new JSONObject(strJsonParam);
			String pkgName = jsonObject.optString("pkgName");
			app = pm.getLaunchIntentForPackage(pkgName);
			String app_url = jsonObject.optString("app_url");
			if (!TextUtils.isEmpty(app_url)) {
				//如果app_url存在，则优先使用app_url启动app
				Uri uri = Uri.parse(app_url);
				app = new Intent(Intent.ACTION_VIEW, uri);
				//网页只能打开允许从浏览器打开的应用页面
				app.addCategory(Intent.CATEGORY_BROWSABLE);
				app.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			if (app != null) {
				context.startActivity(app);
				return true;
			}
		} catch (Exception e) {
			Logger.i(TAG, e.toString());
		}
		
		return false;
	}

	@JavascriptInterface
	public int getVersionCode() {
		return AppVersion.getVersionCode();
	}

	/**
	 * Answers from InstalledAppCache rather than querying the PackageManager.
	 */
	@JavascriptInterface
	public boolean isInstalled(String pkgName){
		if (ChannelUtils.isDebug()) {
			new Handler().post(new ToastIsInstalledRunnable(this, pkgName));
		}
		Logger.d(TAG, "isInstalled" + pkgName);
		return InstalledAppCache.isAppInstalled(pkgName);
	}

	/**
	 * Builds a JSON object of package name to versionCode, with both as strings, such as
	 * {"a.b":"3","c.d":"7"}. It then calls the page function named by params with that object as
	 * its argument. Any failure is only logged.
	 */
	@JavascriptInterface
	public void getInstatllApp(String params){
		if (ChannelUtils.isDebug()) {
			new Handler().post(new ToastGetInstallAppRunnable(this, params));
		}
		try {
			Logger.d(TAG, "getInstatllApp" + params);
			StringBuffer sb = new StringBuffer();
			final PackageManager packageManager = context.getPackageManager();

			List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
			sb.append("{");
			for(PackageInfo pi : packageInfos) {
				// The length is 1 after the opening brace, so only the second and later entries
				// get a leading comma.
				if(sb.length() > 1)
					sb.append(",");
				sb.append("\"").append(pi.packageName).append("\"").append(":");
				sb.append("\"").append(pi.versionCode).append("\"");
			}
			sb.append("}");
			Logger.d(TAG, "getinstallapp = " + sb.toString());
			if (params != null) {
				evaluateScript(params + "(" + sb.toString() + ")");
			}
		} catch(Throwable t) {
			Logger.d(TAG, t.toString());
		}
	}

	/**
	 * Status codes. 1 means installed. 3 means a download task exists whose progress is not 100. 5
	 * means there is no task and DownloadListActivity finds no APK. 0 covers a finished task, or
	 * an APK found without a task.
	 */
	private int getInstallStatus(String pkg) {
		int status = 0;
		if (isInstalled(pkg)) {
			status = 1;
		} else {
			AppDownloadTask item = downloadManager.getDownloadTask(AppDownloadItem.md5Of(pkg));
			if (item != null) {
				if (item.getProgress() != 100) {
					status = 3;
				}
			} else if (DownloadListActivity.findApkItem(context, pkg) == null) {
				status = 5;
			}
		}
		return status;
	}
	/**
	 * Input is a JSON array of objects with pkgName. Output looks like
	 * {"p1":{"status":"1"},"p2":{"status":"5"}} and is passed to callbackFunction through
	 * evaluateScript. An empty array yields "{}". Malformed JSON is printed and no callback is
	 * made.
	 */
	@JavascriptInterface
	public void getAppStatus(String strList, String callbackFunction) {
		if (ChannelUtils.isDebug()) {
			new Handler().post(new AppStatusTask(this, strList));
		}
		Logger.d(TAG, "getAppStatus" + strList);
		StringBuffer sb = new StringBuffer();
		sb.append("{");

		try {
			JSONArray list = new JSONArray(strList);
			int count = list.length();
			for (int i = 0; i < count; i++) {
				JSONObject jsonObject = (JSONObject) list.opt(i);
				String pkg = jsonObject.optString("pkgName");
				sb.append("\"").append(pkg).append("\":{\"status\":\"");
				// The last element closes without a comma, so the object stays valid JSON.
				sb.append(getInstallStatus(pkg)).append((i == count - 1) ? "\"}" : "\"},");
			}
			sb.append("}");
			String re = callbackFunction + "(" + sb.toString() + ")";
			Logger.d(TAG, "getappStatus = " + re);
			evaluateScript(re);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Empty scripts are dropped, and so is every script after destroy. Off the main thread,
	 * WebView calls must not happen directly, so the script goes to the handler as code 12.
	 */
	public void evaluateScript(String js) {
		if (ChannelUtils.isDebug()) {
			new Handler().post(new EvaluateTask(this, js));
		}
		if (!TextUtils.isEmpty(js) && webView != null) {
			if (Looper.getMainLooper() == Looper.myLooper()) {
				try {
					// The try/catch wrapper keeps a throwing script from surfacing as an error in
					// the page.
					this.webView.loadUrl("javascript:try{" + js + "}catch(e){}");
				} catch (Throwable e) {
					e.printStackTrace();
				}
			} else {
				Message msg = Message.obtain();
				msg.what = 12;
				msg.obj = js;
				handler.sendMessage(msg);
			}
		}
	}
	/**
	 * Installation is delegated to DownloadListActivity by package name. JSON errors are logged
	 * and otherwise ignored.
	 */
	@JavascriptInterface
	public void installApp(String strJsonParam) {
		if (ChannelUtils.isDebug()) {
			new Handler().post(new ToastInstallAppTextRunnable(this, strJsonParam));
		}
		Logger.d(TAG, "launchApp" + strJsonParam);
		try {
			JSONObject jsonObject = new JSONObject(strJsonParam);
			String pkgName = jsonObject.optString("pkgName");
			DownloadListActivity.installByPackage(context, pkgName);
		} catch (Exception e) {
			Logger.i(TAG, e.toString());
		}
	}

	/**
	 * Asks the page to run its refreshAll() function when item is null or force is set. It always
	 * returns false.
	 */
	public boolean refreshOnChange(AppDownloadItem item, boolean force) {
		if (item == null || force) {
			evaluateScript("refreshAll()");
		}
		return false;
	}
	
	/**
	 * Lists finished downloads (file present, progress 100) whose package is not installed. The
	 * item's mimeType field is read as the package name here. The result is a JSON array string
	 * such as [{"pkgName":"a.b","versionCode":"","downPath":"/x.apk"}].
	 */
	@JavascriptInterface
	public String getDownloadApp() {
		if (ChannelUtils.isDebug()) {
			new Handler().post(new ToastInstallAppRunnable(this));
		}
		ArrayList<DownloadItem> downSet = DownloadListActivity.scanDownloadItems(context);
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		for (DownloadItem downloadItem : downSet) {
			if(new File(downloadItem.filePath).exists()
					&&downloadItem.progress==100
					&&!InstalledAppCache.isAppInstalled(downloadItem.mimeType)){
				JSONObject object = new JSONObject();
				try {
					object.put("pkgName", downloadItem.mimeType);
					object.put("versionCode", "");
					object.put("downPath", downloadItem.filePath);
					sb.append(object.toString());
				} catch (Exception e) {

				}
				sb.append(",");
			}
		}
		// Each listed item leaves a trailing comma, which is removed here. With no items the
		// builder holds only "[", so this step is skipped and the result is "[]".
		if(sb.length() > 2){
			sb.deleteCharAt(sb.length() - 1);
		}
		sb.append("]");
		Logger.d(TAG, "getDownloadApp=" + sb.toString());
		return sb.toString();
	}
	/**
	 * The download itself is handled by message code 5. The returned "1" only means the request
	 * was queued.
	 */
	@JavascriptInterface
	public String downloadApp(String strJsonParam) {
		if (ChannelUtils.isDebug()) {
			new Handler().post(new ToastDownloadAppRunnable(this, strJsonParam));
		}

		Message msg = new Message();
		msg.what = 5;
		msg.obj = strJsonParam;
		handler.sendMessage(msg);

		return "1";
	}

	/**
	 * If the package has a launch intent, the app is started and true is returned. Otherwise the
	 * jump: or jumpnew: prefix is rewritten to http: and the URL opens in WebActivity. That path
	 * still returns false.
	 */
	@JavascriptInterface
	public boolean lookMore(String key, String url) {
		if (ChannelUtils.isDebug()) {
			new Handler().post(new ToastLookMoreRunnable(this, key, url));
		}
		PackageManager pm = context.getPackageManager();
		try {
			Intent intent = pm.getLaunchIntentForPackage(key);
			if (intent != null) {
				context.startActivity(intent);
				return true;
			} else {
				if (url.startsWith("jump:")) {
					url = url.replace("jump:", "http:");
				} else if (url.startsWith("jumpnew:")) {
					url = url.replace("jumpnew:", "http:");
				}
				WebActivity.show(context, url, "");
			}

		} catch (Exception e) {
			Logger.i(TAG, e.toString());
		}
		return false;
	}

	/**
	 * Applies the same prefix rewrite as lookMore, so jump:example becomes http:example, and then
	 * hands the URL to WebActivity.jumpUrl.
	 */
	@JavascriptInterface
	public void JumpNew(String url, String id) {
		if (url.startsWith("jump:")) {
			url = url.replace("jump:", "http:");
		} else if (url.startsWith("jumpnew:")) {
			url = url.replace("jumpnew:", "http:");
		}
		WebActivity.jumpUrl(context, url, id);
	}

	/**
	 * The fourth showURL argument is true only for URLs accepted by the HostUtils check.
	 */
	@JavascriptInterface
	public void OpenNew(String url, String id, boolean disableScale) {
		if (HostUtils.isQihooUrl(url)) {
			WebActivity.showURL(context, url, id, true, disableScale);
		} else {
			WebActivity.showURL(context, url, id, false, disableScale);
		}
	}

	@JavascriptInterface
	public void OnLoadFinish() {
		if (null == pageCallback) {
			return;
		}
		Message msg = handler.obtainMessage();
		msg.what = 17;

		handler.sendMessage(msg);
	}
	/**
	 * Collects device and system fields as a JSON array of single-key objects, for example
	 * [{"udid":"..."},{"openudid":"..."},...,{"language":"en"}]. The array is encoded with
	 * NetUtils.encode. Fields come from the Application's base context, not from this bridge's
	 * context. The two telephony fields are added only when a TelephonyManager is available.
	 */
	@JavascriptInterface
	public String getTouTiaoParam() {
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();

		TelephonyManager tm = (TelephonyManager) Application.getInstance().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		
		if(tm != null) {
			paramList.add(new BasicNameValuePair("udid", tm.getDeviceId()));
		}
		
		String andorid_id = Settings.Secure.getString(Application.getInstance().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		paramList.add(new BasicNameValuePair("openudid", andorid_id == null ? "" : andorid_id));
		
		String mc = NetworkUtils.getMacAddress(Application.getInstance().getBaseContext());
		mc = mc == null ? "" : mc;
		paramList.add(new BasicNameValuePair("mc", mc));
		paramList.add(new BasicNameValuePair("os", "Android"));
		paramList.add(new BasicNameValuePair("os_version", Build.VERSION.RELEASE));
		paramList.add(new BasicNameValuePair("os_api", String.valueOf(Build.VERSION.SDK_INT)));
		paramList.add(new BasicNameValuePair("device_model", Build.MODEL));
		DisplayMetrics dm = Application.getInstance().getBaseContext().getResources().getDisplayMetrics();
		
		String resolution = Util.getScreensize(dm.widthPixels, dm.heightPixels);
		paramList.add(new BasicNameValuePair("resolution", resolution));
		// Only exact densities of 0.75, 1, 1.5 and 2 map to named buckets, and anything above 2
		// becomes xxhdpi. Another value at or below 2, such as 1.33, leaves the field empty.
		String sCurrentDpi = "";
		if(dm.density == .75){
			sCurrentDpi = "ldpi";
		}else if(dm.density == 1f){
			sCurrentDpi = "mdpi";
		}else if(dm.density == 1.5f){
			sCurrentDpi = "hdpi";
		}else if(dm.density == 2f){
			sCurrentDpi = "xhdpi";
		}else if(dm.density > 2f){
			sCurrentDpi = "xxhdpi";
		}
		
		paramList.add(new BasicNameValuePair("display_density", sCurrentDpi));
		if(tm != null) {
			// The carrier field is filled with the SIM country ISO code.
			String networkOpetator = tm.getSimCountryIso();
			paramList.add(new BasicNameValuePair("carrier", networkOpetator));
		}
		paramList.add(new BasicNameValuePair("language", Application.getInstance().getBaseContext().getResources().getConfiguration().locale.getLanguage()));
		
		JSONArray retArr = new JSONArray();
		JSONObject obj = null;
		for(NameValuePair nv: paramList) {
			obj = new JSONObject();
			try {
				obj.put(nv.getName(), nv.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			retArr.put(obj);
		}
		return NetUtils.encode(retArr.toString());
	}
	@JavascriptInterface
	public void reload() {
		if (null == pageCallback) {
			return;
		}
		Message msg = handler.obtainMessage();
		msg.what = 18;
		handler.sendMessage(msg);
	}
	/**
	 * Tries three options in order. First, launch the package if it is installed. Second, when
	 * byappstore is "1" and that store app is present, open its market details page. Third,
	 * download down_url. If none applies, nothing happens. The download auto-opens and shows a
	 * toast. Its size is set only when positive, and the addScore value is stored on the
	 * DownloadManager singleton keyed by package.
	 */
	public static void startDownloadOrLaunch(final String conf, DownloadManager downloadManager2, Context context) {
		Logger.d(TAG, conf);
		try {
			JSONObject cfg = new JSONObject(conf);
			final String url = cfg.optString("down_url");
			final String key = cfg.optString("pkgName");
			final String byAppStore = cfg.optString("byappstore");
			final String md5 = cfg.optString("md5");
			final String path = cfg.optString("addScore");
			final long size = cfg.optLong("size");
			if (Util.appInstalled(context, key)) {
				Util.launchApp(context, key);
			} else if ("1".equals(byAppStore)&&Util.appInstalled(context, "com.qihoo.appstore")) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id="+key));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setPackage("com.qihoo.appstore");
				context.startActivity(intent);
			} else if(!TextUtils.isEmpty(url)) {
				AppDownloadItem download = new AppDownloadItem("app", url, 0L, key, md5);
				download.autoOpen = true;
				download.showToast = true;
				download.md5 = md5;
				download.statusBarClass = "com.qihoo.freewifi.activity.downloadlistactivity";
				if (size > 0) {
					download.size = size;
				}
				if (!TextUtils.isEmpty(path) ) {
					DownloadManager.getInstance().putPath(key, path);
				}
				try {
					if (downloadManager2 != null) {
						downloadManager2.startDownload(context, download);						
					}else {
						Logger.d(TAG, "downloadManger is null");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Start, finish, error and removal all make the page refresh through refreshOnChange(null,
	 * true).
	 */
	@Override
	public void onDownloadStart(AppDownloadItem item) {
		refreshOnChange(null, true);
	}

	/**
	 * Progress updates are ignored, so the page is not refreshed on every tick.
	 */
	@Override
	public void onDownloadProgress(AppDownloadItem item) {
	}

	@Override
	public void onDownloadFinished(AppDownloadItem item) {
		refreshOnChange(null, true);
	}

	@Override
	public void onDownloadError(AppDownloadItem item) {
		refreshOnChange(null, true);
	}


	@Override
	public void onDownloadRemoved(String key) {
		refreshOnChange(null, true);
	}

	/**
	 * The image URL and the callback name travel in a Bundle as code 19, but only when a page
	 * callback exists.
	 */
	@JavascriptInterface
	public void getSelectImage(String result, String strJson) {
		if (null == pageCallback) {
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putString("url", result);
		bundle.putString("callback", strJson);
		Message msg = handler.obtainMessage();
		msg.what = 19;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	/**
	 * The ssid, password and callback name go to the handler as code 20.
	 */
	@JavascriptInterface
	public void TestShopPassWord(String ssid, String password,
			String callfunction) {
		if (null == pageCallback) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("ssid", ssid);
		bundle.putString("password", password);
		bundle.putString("callback", callfunction);
		Message msg = handler.obtainMessage();
		msg.what = 20;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	@JavascriptInterface
	public void showPicList(String id) {
		Message msg = handler.obtainMessage();
		msg.what = 21;
		msg.obj = id;
		handler.sendMessage(msg);
	}

	/**
	 * Returns the ConnectivityManager type constant of the active connected network, or -1 when
	 * there is none.
	 */
	@JavascriptInterface
	public int getNetType() {
		NetworkInfo ni = NetworkUtils.getActiveNetworkInfo(context);
		if(ni != null && ni.isConnected()) {
			return ni.getType();
		}
		return -1;
	}
	
	/**
	 * Any failure, including a missing WifiConnectionManager instance, yields "" rather than an
	 * exception in the page.
	 */
	@JavascriptInterface
	public String getCurrSSID() {
		String res = "";
		try{
			AccessPoint ap = WifiConnectionManager.getExistingInstance().getCurrentAccessPoint();
			if(ap != null){
				res = ap.ssid();
			}
		} catch(Throwable t){
		}
		return res == null ? "" : res;
	}
	
	/**
	 * Same guard as getCurrSSID, but returns the access point's BSSID.
	 */
	@JavascriptInterface
	public String getCurrMac() {
		String res = "";
		try{
			AccessPoint ap = WifiConnectionManager.getExistingInstance().getCurrentAccessPoint();
			if(ap != null){
				res = ap.bssid();
			}
		}
		catch(Throwable t){
		}
		return res == null ? "" : res;
	}
	/**
	 * The page's params string is posted as the single form field "params". JsCallbackListener
	 * passes the reply back to the JavaScript function named by callback.
	 */
	@JavascriptInterface
	public void sendRequest(String params,String callback){
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair("params", params));
		ApiClient.postM(null, paramList, new JsCallbackListener(this, callback));
	}
	/**
	 * obtainMessage plus sendToTarget delivers code 22 with a JsCallbackParams carrying the
	 * toolbar flag and position id.
	 */
	@JavascriptInterface
	public void loadAd(boolean showToolbar, String posid){
		handler.obtainMessage(22, new JsCallbackParams(this,showToolbar, posid, "YOUR_AD_APP_ID") ).sendToTarget();
	}

	@JavascriptInterface
	public void showAd(int adPosId){
		Message msg = handler.obtainMessage();
		msg.what = 23;
		msg.arg1 = adPosId;
		handler.sendMessage(msg);
	}
	@JavascriptInterface
	public void clickAd(int adPosId){
		Message msg = handler.obtainMessage();
		msg.what = 24;
		msg.arg1 = adPosId;
		handler.sendMessage(msg);
	}


	/**
	 * Field initializers run before the constructor body, so this Handler binds to the Looper of
	 * the thread that constructs the bridge. Every message code sent above is dispatched by
	 * MessageHandlerCallback.
	 */
	private final Handler handler = new Handler(new MessageHandlerCallback(this));
	/**
	 * Requires the bridge's context to be an Activity, because the cast would otherwise fail.
	 * Objects that are not JsCallbackParams are ignored.
	 */
	protected void showAdFromMessage(Object obj) {
		if (null != obj && obj instanceof JsCallbackParams) {
			JsCallbackParams pm = ((JsCallbackParams) obj);
			AdIdStore.loadAds((Activity) context,pm.data, pm.flag, new JsRequestListener(this,pm));

		}
	}

}
