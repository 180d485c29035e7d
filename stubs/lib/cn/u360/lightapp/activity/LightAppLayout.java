/*
 * Stand-in for the outside light-app (HTML5 games) SDK's host view, which has no public package. A
 * plain light-app host: a web view filling the layout that opens the light-app centre page for the
 * given channel (http://lightapp.example/center?channel=...) and keeps links inside it.
 */
package cn.u360.lightapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class LightAppLayout extends FrameLayout {

    public static final String CENTER_URL = "http://lightapp.example/center?channel=";

    @SuppressLint("SetJavaScriptEnabled")
    public LightAppLayout(Context context, String channel) {
        super(context);
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView.loadUrl(CENTER_URL + channel);
    }
}
