/*
 * Shows a web page with a title bar. createIntent packs the title and URL as extras, and onCreate
 * reads them back, sets the title and back button, installs WalletWebViewClient and loads the
 * page. The Back key steps back through the page's history first and only falls back to the base
 * class handling when there is no history.
 */
package com.valvifen.wallet.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import com.valvifen.wallet.QPWalletBaseActivity;
import com.valvifen.wallet.view.QPWalletTitleBarLayout;
import com.qihoopay.framework.webview.WebViewEx;

import unnamed.LeveledLogger;
import unnamed.ResourceIdsA;
import unnamed.WalletWebViewClient;
import unnamed.WebBackClickListener;
import unnamed.WidgetIds;

public class QPWalletWebActivity extends QPWalletBaseActivity {

    private WebViewEx webView;
    public static WebViewEx getWebView(QPWalletWebActivity webActivity) {
        return webActivity.webView;
    }

    public static Intent createIntent(Activity context, String title, String url) {
        Intent intent = new Intent(context, QPWalletWebActivity.class);
        // The keys "title" and "url" must match what onCreate reads back.
        intent.putExtra("title", title);
        intent.putExtra("url",url);
        return intent;
    }

    private void loadPage(String url) {
        webView.requestFocusFromTouch();
        // Settings are applied before loadUrl so the first load already uses them, with JavaScript
        // enabled, zoom on and caching off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // set page not with cache
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(ResourceIdsA.resIdUpperF);

        QPWalletTitleBarLayout layout = findViewById(WidgetIds.widgetId92);
        // getExtras() is null for an intent with no extras, which would throw here; createIntent
        // always adds two.
        layout.setTitle(getIntent().getExtras().getString("title"));
        layout.setBackListener(new WebBackClickListener(this));

        webView = findViewById(WidgetIds.widgetId155);

        String url = getIntent().getStringExtra("url");
        LeveledLogger.error("url",url);

        webView.setWebViewClient(new WalletWebViewClient(this, webView));

        loadPage(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no page history, the key goes to the base handling: bottom dialog, overlay, then
        // handleKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
