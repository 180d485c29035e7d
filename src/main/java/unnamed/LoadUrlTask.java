/*
 * Prepares the activity's WebView and loads one URL into it. It turns on script, zoom, DOM
 * storage, geolocation and related settings. It builds a user agent from a cached base plus app,
 * device, network, location and Wi-Fi fields, and clears cookies for the URL. It exposes the
 * script interface only to qihoo hosts or file pages, then loads the URL with extra headers and
 * scrolls to the top. All state it reads lives on the activity or in static helpers.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.utils.DeviceIDUtils;
import com.qihoo.freewifi.utils.HostUtils;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.wifi.AccessPoint;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

// 加载URL的具体实现，包括设置页面，设置User Agent等

public class LoadUrlTask implements Runnable {
    final WebActivity activity;
    final String url;
    final String referUrl;

    @Override
    @SuppressLint({ "SetJavaScriptEnabled" })
	public void run() {
        // Without a WebView or its settings, nothing is configured or loaded.
        if (activity.mWebView == null || activity.mWebView.getSettings() == null)
            return;
            activity.mWebView.getSettings().setJavaScriptEnabled(true);
            activity.mWebView.getSettings().setSupportZoom(true);
            activity.mWebView.getSettings().setBuiltInZoomControls(true);
            activity.mWebView.getSettings().setDomStorageEnabled(true);
            activity.mWebView.getSettings().setSupportMultipleWindows(true);
            activity.mWebView.getSettings().setUseWideViewPort(true);
            //设置地理数据库存放路径
            String path = activity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
            // 启用地理定位
            activity.mWebView.getSettings().setGeolocationDatabasePath(path);
            activity.mWebView.getSettings().setGeolocationEnabled(true);
            activity.mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            activity.mWebView.getSettings().setLoadWithOverviewMode(true);
            //正文默认字体大小
            activity.mWebView.getSettings().setDefaultFontSize(16); 
            activity.mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // The stock agent is captured once into the static cache. Later runs reuse it instead
            // of reading the settings, which by then would hold the agent this task set.
            if (TextUtils.isEmpty(Util.USER_AGENT)) {
                Util.USER_AGENT = activity.mWebView.getSettings()
                        .getUserAgentString();
            } 
            String baseUserAgent = Util.USER_AGENT;
            String host = HostUtils.getHost(url);
	     // Example: with mUAString "x" the result is base;360freewifi;mso_app(1.1.1);;x, and with
	     // no mUAString it ends in mso_app(1.1.1);. The following host check drops the mso_app
	     // tag.
	     String userAgent = (new StringBuilder())
		   .append(baseUserAgent)
		   .append(";360freewifi")
		   .append(";mso_app(1.1.1);")
		   .append(TextUtils.isEmpty(activity.mUAString) ? "" : (new StringBuilder()).append(";").append(activity.mUAString).toString())
		   .toString();

	     // 地图页面去除UA里的 mso_app 标识
	     if(null!=host&&(host.endsWith("m.map.haosou.com")||host.endsWith("api.wifiportal.example")&&url.contains("url=http%3A%2F%2Fm.map.haosou.com")))
		     userAgent = userAgent.replace(";mso_app(1.1.1)", "");

        // The referer gets the same rule as the target URL: a host ending in the map suffix drops
        // the tag. So does a host ending in the portal suffix while the URL holds the encoded map
        // address, since && binds before ||.
        if(!TextUtils.isEmpty(referUrl)) {
            String refererHost = HostUtils.getHost(referUrl);
            if(null!=refererHost&&(refererHost.endsWith("m.map.haosou.com")||refererHost.endsWith("api.wifiportal.example")&&referUrl.contains("url=http%3A%2F%2Fm.map.haosou.com"))) {
		     userAgent = userAgent.replace(";mso_app(1.1.1)", "");
            }
        }

            // Keeps key=value pairs separated. With no mUAString the agent already ends in ";" and
            // nothing is added; with mUAString "x" it ends in "x" and gets one.
            if(!userAgent.endsWith(";")) {
                userAgent = (new StringBuilder()).append(userAgent).append(";").toString();
            }

            // Location fields stay at 0.0 unless the stored fix is recent enough.
            String latStr = "0.0";
            String lngStr = "0.0";
            String altStr = "0.0";
            //判断位置更新时间
            long now = System.currentTimeMillis();
            long lastUpdateTime = LocationStore.getUpdateTime(Application.getContext());
            // 位置在5分钟内更新过才使用
            if (now - lastUpdateTime <= 5*60*1000) {
                double latD = LocationStore.getLatitude(Application.getContext());
                double lngD = LocationStore.getLongitude(Application.getContext());
                double altD = LocationStore.getAltitude(Application.getContext());
                latStr = String.valueOf(latD);
                lngStr = String.valueOf(lngD);
                altStr = String.valueOf(altD);
            }
	     // If any lookup or the ssid encoding throws, the assignment never happens and the agent
	     // keeps only the part built above.
	     try {
		    // Without a current access point, the ssid and mac fields are left out.
		    AccessPoint accessPoint = WifiConnectionManager.getExistingInstance().getCurrentAccessPoint();
		    userAgent = new StringBuilder().append(userAgent)
		      .append("devtype=").append("android_qn")
		      .append(";nettype=").append(NetworkUtil.getNetworkType(activity))
		      .append(";v=").append(String.valueOf(AppVersion.getVersionCode()))
		      .append(";m2=").append(DeviceIDUtils.getIMEI2(Application.getContext()))
		      .append(";").append("os").append("=").append(Build.VERSION.RELEASE)
		      .append(";").append("manufacturer").append("=").append(Build.MANUFACTURER)
		      .append(";").append("model").append("=").append(Build.MODEL)
		      .append(";").append("channel").append("=").append(DebugFlag.getChannel())
                      .append(";lat=").append(latStr)
                      .append(";lng=").append(lngStr)
                      .append(";alt=").append(altStr)
		      .append(accessPoint != null ? new StringBuilder().append(";ssid=").append(URLEncoder.encode(accessPoint.ssid(), "UTF-8")).append(";mac=").append(accessPoint.bssid()).toString() : "")
		      .toString();
	    } catch(Exception e) {
		    e.printStackTrace();
	    }
            activity.mWebView.getSettings().setUserAgentString(userAgent);
            // 清除 Cookie
            WebActivity.clearCookie(activity, url);


            //只有受信任的域名或本地页面才注入js接口
            if (HostUtils.isQihooHost(host) || url.startsWith("file://")) {
                // Registered under the name AndroidWebview. Any other host has that name removed,
                // so a name added for an earlier page is not kept.
                activity.mWebView.addJavascriptInterface(activity.jsinterface, "AndroidWebview"); 
            } else {
                activity.mWebView.removeJavascriptInterface("AndroidWebview");
            }

            // History is dropped so the back stack starts with this URL.
            activity.mWebView.clearHistory();
            Map<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("FreeWiFi-Client", "1");
            // Activity headers are added after the client marker, so an entry with the same key
            // replaces it.
            if (activity.madditionalHttpHeaders != null) {
                headerMap.putAll(activity.madditionalHttpHeaders);
            }

            activity.mWebView.loadUrl(url, headerMap);
            //back to top
            activity.mWebView.scrollTo(0, 0);
    }

    public LoadUrlTask(WebActivity activity, String url, String referUrl) {
        super();
        this.activity = activity;
        this.url = url;
        this.referUrl = referUrl;
    }
}
