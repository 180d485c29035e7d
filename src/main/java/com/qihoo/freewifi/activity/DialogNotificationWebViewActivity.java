/*
 * Shows a dialog that names a Wi-Fi network, optionally with its brand, above a web page shown in
 * a freshly created web view, with an OK button and a close image. onCreate binds the views, sets
 * the initial loading text and then calls applyIntent. applyIntent validates the extras, fills the
 * labels, rebuilds the web view through setupWebView and loads the page. The web view, web view
 * client, chrome client, click listeners and WebViewNotificationHandler get this activity. The
 * static accessors expose the loading views, the current web view, targetUrl, the handler and
 * dismiss. onDestroy detaches the clients from the current web view and destroys it.
 */
package com.qihoo.freewifi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.freewifi.webview.WebViewEx;
import com.wifi.wn.R;

import unnamed.WebViewButtonClickListener;
import unnamed.WebViewDismissClickListener;
import unnamed.NotificationWebChromeClient;
import unnamed.NotificationWebView;
import unnamed.NotificationWebViewClient;
import unnamed.WebViewNotificationHandler;

public class DialogNotificationWebViewActivity extends QHStatBaseActivity {

    private LinearLayout dialogLayout;

    private Button okButton;
    private TextView wifiNameView;
    private TextView wifiBrandView;
    private ImageView closeButton;

    private TextView loadingText;
    private LinearLayout loadingLayout;
    private LinearLayout webViewContainer;

    /**
     * Target taken from the "targetUrl" extra and read by other classes through getTargetUrl; it
     * is separate from the page URL loaded into the web view.
     */
    private String targetUrl;
    private WebViewEx webView;

    private final int MSG_LOAD_START = 101;
    private final int MSG_LOAD_PROGRESS = 102;
    private final int MSG_LOAD_FINISH = 103;

    /**
     * Bound to the main looper, so messages posted from any thread are handled on the UI thread,
     * where the loading views may be changed.
     */
    private Handler messageHandler = new WebViewNotificationHandler(this, Looper.getMainLooper());
    View.OnClickListener buttonClickListener = new WebViewButtonClickListener(this);

    // Accessors used by the listener, handler and web view classes
    public static LinearLayout getLoadingLayout(DialogNotificationWebViewActivity activity) {
        return activity.loadingLayout;
    }

    public static WebViewEx getWebView(DialogNotificationWebViewActivity activity) {
        return activity.webView;
    }

    public static TextView getLoadingText(DialogNotificationWebViewActivity activity) {
        return activity.loadingText;
    }

    public static void dismissDialog(DialogNotificationWebViewActivity activity) {
        activity.dismiss();
    }

    public static String getTargetUrl(DialogNotificationWebViewActivity activity) {
        return activity.targetUrl;
    }

    public static Handler getMessageHandler(DialogNotificationWebViewActivity activity) {
        return activity.messageHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Zero animation resources before super.onCreate, so the dialog opens without a
        // transition.
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.auto_connect_dialog_webview);

        dialogLayout = (LinearLayout) findViewById(R.id.auto_connect_dialog_layout);
        // Same partly transparent black #AARRGGBB backdrop as the plain notification dialog.
        dialogLayout.setBackgroundColor(Color.parseColor("#b9000000"));
        ViewParent parent = dialogLayout.getParent();
        // Clicks on the view holding the dialog layout go to WebViewDismissClickListener; the
        // instanceof test also excludes null.
        if (parent != null && parent instanceof View) {
            ((View) parent).setOnClickListener(new WebViewDismissClickListener(this));
        }

        loadingText = (TextView) findViewById(R.id.auto_connect_webview_loading_text);
        // The loading string resource is formatted with 1 as its argument, so the text starts at
        // the first progress step before any page callback.
        loadingText.setText(getString(R.string.auto_connect_webview_loading_progress,1));

        webViewContainer = (LinearLayout) findViewById(R.id.auto_connect_webview_layout);
        loadingLayout = (LinearLayout) findViewById(R.id.auto_connect_webview_loading_layout);

        wifiNameView = (TextView) findViewById(R.id.auto_connect_wifi_name);
        wifiBrandView = (TextView) findViewById(R.id.auto_connect_wifi_brand);

        okButton = (Button) findViewById(R.id.auto_connect_btn_ok);
        // The OK button and the close image share one listener instance, which receives the
        // clicked view.
        okButton.setOnClickListener(buttonClickListener);

        closeButton = (ImageView) findViewById(R.id.auto_connect_btn_close);
        closeButton.setOnClickListener(buttonClickListener);

        applyIntent(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The clients are cleared before destroy, so the web view stops holding the client objects
        // that reference this activity. The view is then removed from its container.
        if (webView!=null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroy();
            webViewContainer.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void applyIntent(Intent intent) {
        // With no intent there is nothing to show, so the activity finishes at once.
        if (intent==null) {
            dismiss();
        } else {

            String webUrl = null;
            String btnText = null;
            String wifiName = null;
            String wifiBrand = null;

            try {
                targetUrl = intent.getStringExtra("targetUrl");
                webUrl = intent.getStringExtra("webUrl");
                btnText = intent.getStringExtra("btnText");
                wifiName = intent.getStringExtra("wifiName");
                wifiBrand = intent.getStringExtra("wifiBrand");
            } catch (Exception e) {
            }

            // Only btnText and wifiName are required; if either is missing the dialog closes. A
            // missing wifiBrand only hides its label.
            if (TextUtils.isEmpty(btnText) || TextUtils.isEmpty(wifiName)) {
                dismiss();
            } else {
                okButton.setText(btnText);
                wifiNameView.setText(wifiName);
                if (!TextUtils.isEmpty(wifiBrand)) {
                    wifiBrandView.setText(wifiBrand);
                    wifiBrandView.setVisibility(View.VISIBLE);
                } else {
                    // GONE rather than INVISIBLE, so the empty brand line takes up no space.
                    wifiBrandView.setVisibility(View.GONE);
                }
                // Each applied intent replaces the previous web view with a new one, which the
                // field keeps.
                setupWebView();
                // The page URL comes from the "webUrl" extra and is kept only in this local,
                // unlike targetUrl.
                webView.loadUrl(webUrl);
            }
        }
    }

    private void dismiss() {
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // The old view is detached from its clients, removed from the container and destroyed
        // before the new one is made. This keeps one web view in webViewContainer across repeated
        // intents.
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webViewContainer.removeView(webView);
            webView.destroy();
        }
        webView = new NotificationWebView(this,this);
        webView.setWebChromeClient(new NotificationWebChromeClient(this,webView));
        NotificationWebViewClient client = new NotificationWebViewClient(this,this,webView);
        webView.setWebViewClient(client);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the web view fills the container in both
        // width and height.
        webViewContainer.addView(webView, -1, -1);
    }
}
