/*
 * Runnable that configures the find fragment's web view and loads a URL into it. It turns on
 * JavaScript, zoom, DOM storage, app cache and file access, and picks the cache mode from network
 * availability. It builds a user agent extended with app, device, account, location and Wi-Fi
 * fields, exposes the fragment's loader to page scripts as AndroidWebview, and loads the URL with
 * a FreeWiFi-Client header. Its WebView calls must run on the UI thread, as Android requires.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.fragment.FindFragment;
import com.qihoo.freewifi.utils.DeviceIDUtils;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class WebViewLoader implements Runnable {

	final FindFragment fragment;
	final String url;

	public WebViewLoader(FindFragment findFragment, String url) {
		this.fragment = findFragment;
		this.url = url;
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void run() {

		// Does nothing when the fragment has no web view or no settings.
		if (fragment.webView == null || fragment.webView.getSettings() == null) {
			return;
		}
		fragment.webView.getSettings().setJavaScriptEnabled(true);
		fragment.webView.getSettings().setSupportZoom(true);
		fragment.webView.getSettings().setBuiltInZoomControls(true);
		fragment.webView.getSettings().setDomStorageEnabled(true);
		fragment.webView.getSettings().setSupportMultipleWindows(true);
		fragment.webView.getSettings().setUseWideViewPort(true);
		fragment.webView.getSettings().setGeolocationEnabled(true);
		fragment.webView.getSettings().setDefaultFontSize(16);
		fragment.webView.getSettings().setAppCacheEnabled(true);
		// The app cache lives in the app-private "cache" directory returned by getDir.
		String cacheDir = fragment.getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
		fragment.webView.getSettings().setAppCachePath(cacheDir);
		fragment.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// 16*1024*1024 = 16,777,216 bytes.
		fragment.webView.getSettings().setAppCacheMaxSize(16*1024*1024);
		fragment.webView.getSettings().setAllowFileAccess(true);
		// Overrides the cache mode set above. Offline, cached resources are used even when stale,
		// and the network is used only when nothing is cached.
		boolean netWorkAvailable = NetworkUtil.isNetworkAvailable(fragment.getActivity());
		if(netWorkAvailable){
			fragment.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		}else{
			fragment.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		// 设置页面加载适应屏幕
		fragment.webView.getSettings().setLoadWithOverviewMode(true);
		// 设置web内容滚动样式
		fragment.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		// The default agent is captured once into the shared Util.USER_AGENT, so each run extends
		// that base rather than an already extended string.
		if (TextUtils.isEmpty(Util.USER_AGENT)) {
			Util.USER_AGENT = fragment.webView.getSettings().getUserAgentString();
		}
		String userAgent = Util.USER_AGENT;
		// Coordinates stay "0.0" unless a recent stored fix replaces them; a fix 200000 ms old is
		// used, while one 400000 ms old is not.
		String lat = "0.0";
		String lng = "0.0";
		String alt = "0.0";
		// 位置信息只在 5 分钟内有效
		if ((System.currentTimeMillis() - LocationStore
				.getUpdateTime(Application.getAppContext())) <= 300000L) {
			double lat1 = LocationStore.getLatitude(Application.getAppContext());
			double lng1 = LocationStore.getLongitude(Application.getAppContext());
			double alt1 = LocationStore.getAltitude(Application.getAppContext());
			lat = String.valueOf(lat1);
			lng = String.valueOf(lng1);
			alt = String.valueOf(alt1);
		}
		// An exception anywhere in the concatenation, such as from the access point or the
		// encoding, leaves userAgent as the plain base agent.
		try {
			AccessPoint accessPoint = WifiConnectionManager
					.getExistingInstance().getCurrentAccessPoint();

			// Fields are appended as key=value pairs separated by semicolons. ssid and mac are
			// added only when an access point is known, and the ssid is URL-encoded as UTF-8.
			userAgent += ";360freewifi;mso_app(1.1.1);devtype="
					+ "android_qn" + ";nettype="
					+ NetworkUtil.getNetworkType(fragment.getActivity()) + ";v="
					+ String.valueOf(AppVersion.getVersionCode()) + ";m2="
					+ DeviceIDUtils.getIMEI2(Application.getAppContext()) + ";"
					+ "os" + "=" + Build.VERSION.RELEASE + ";"
					+ "manufacturer" + "="
					+ Build.MANUFACTURER + ";" + "model"
					+ "=" + Build.MODEL + ";" + "channel"
					+ "=" + DebugFlag.getChannel()
					+ ";Q="
					+ AccountManager.getInstance().getUserName()
					+ ";T="
					+ AccountManager.getInstance().getUserToken()
					+ ";lat=" + lat
					+ ";lng=" + lng
					+ ";alt=" + alt
					+ ((accessPoint != null) ? (";ssid=" + URLEncoder
					.encode(accessPoint.ssid(), "UTF-8")
					+ ";mac="
					+ accessPoint.bssid()) : "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		fragment.webView.getSettings().setUserAgentString(userAgent);

		fragment.webView.addJavascriptInterface(FindFragment.getLoader(fragment), "AndroidWebview");
		// History is cleared before the load, so back navigation does not reach pages from earlier
		// loads.
		fragment.webView.clearHistory();
		Map<String, String> extraHeaders = new HashMap<String, String>();
		// The header goes only with this top-level request, not with subresources or later
		// navigations.
		extraHeaders.put("FreeWiFi-Client", "1");

		fragment.webView.loadUrl(url, extraHeaders);
		// Resets the scroll so the new page starts at the top.
		fragment.webView.scrollTo(0, 0);
		Logger.d(FindFragment.getLogTag(), "setUrl："
				+ url);
		if (DebugFlag.isDebug()) {
			Toast.makeText(
					fragment.getActivity(),
					WifiRequests.CONTENT_PATH + " url ："
							+ url, Toast.LENGTH_LONG).show();

		}
	}

}
