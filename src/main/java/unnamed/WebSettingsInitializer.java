/*
 * Sets up the activity's WebView much like LoadUrlTask, then shows activity.content as HTML
 * instead of loading a URL. The user agent gets only the two app markers, with no device or
 * location fields. The JavaScript interface is added without any host check.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.utils.Util;

public class WebSettingsInitializer implements Runnable {
    final WebActivity activity;

    // 设置页面的加载策略
    @Override
    public void run() {
        activity.mWebView.getSettings().setJavaScriptEnabled(true);
        activity.mWebView.getSettings().setSupportZoom(true);
        activity.mWebView.getSettings().setBuiltInZoomControls(true);
        activity.mWebView.getSettings().setDomStorageEnabled(true);
        activity.mWebView.getSettings().setSupportMultipleWindows(true);
        activity.mWebView.getSettings().setUseWideViewPort(true);
        // 启用地理定位
        activity.mWebView.getSettings().setGeolocationEnabled(true);

        // 设置缓存
        activity.mWebView.getSettings()
                .setCacheMode(WebSettings.LOAD_DEFAULT);

        activity.mWebView.getSettings().setLoadWithOverviewMode(true);
        activity.mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //正文默认字体大小
        activity.mWebView.getSettings().setDefaultFontSize(16); 
        // Uses the same cached default agent as LoadUrlTask, so the markers are added to the stock
        // agent rather than to an already extended one.
        if (TextUtils.isEmpty(Util.USER_AGENT))
            Util.USER_AGENT = activity.mWebView.getSettings().getUserAgentString();
        String s = Util.USER_AGENT;
        String s1 = (new StringBuilder()).append(s).append(";mso_app(1.1.1);360freewifi").toString();
        activity.mWebView.getSettings().setUserAgentString(s1);
        activity.mWebView.addJavascriptInterface(activity.jsinterface, "AndroidWebview");
        // With a null base URL the content loads under about:blank.
        activity.mWebView.loadDataWithBaseURL(null, activity.content, "text/html", "utf-8", null);
        //back to top
        activity.mWebView.scrollTo(0, 0);
    }

    public WebSettingsInitializer(WebActivity activity) {
        this.activity = activity;
    }
}
