/*
 * Configures a CommonWebView for a hosting activity and loads pages with a device id appended,
 * falling back to a network-error view when offline. The constructor enables JavaScript and DOM
 * storage, installs the web clients, appends a suffix to a shared user-agent string, and exposes
 * HongbaoJsInterface to pages. Tapping the error view shows the loading view and posts message 1
 * after three seconds; onMessage then reloads currentUrl through loadPage. The activity is held
 * weakly, so actions that need it do nothing once it has been collected.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.qihoo.freewifi.utils.Util;
import com.qihoo360.mobilesafe.paysafe.hongbao.HongbaoJsInterface;
import com.qihoo360.mobilesafe.ui.common.other.CommonWebView;
import com.wifi.wn.R;

import java.lang.ref.WeakReference;

@SuppressLint({"SetJavaScriptEnabled"})
public class WebViewController implements MessageListener, View.OnClickListener {
    final CommonWebView webView;
    final View loadingView;

    // Held weakly so this controller and its pending handler messages do not keep a finished
    // activity alive.
    private final WeakReference<Activity> activityRef;
    private ViewStub netErrorStub = null;
    private final WebChromeClient chromeClient = new CommonWebChromeClient();
    private final WebViewClient webViewClient = new ControllerWebViewClient(this);
    private String currentUrl = null;
    // Delivers the delayed retry message to onMessage on the main thread.
    private final WeakMessageHandler<WebViewController> handler
            = new WeakMessageHandler<>(this, Looper.getMainLooper());

    public WebViewController(Activity activity, CommonWebView webView, View loadingView) {
        activityRef = new WeakReference<>(activity);
        this.webView = webView;
        this.loadingView = loadingView;

        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        this.webView.setWebViewClient(webViewClient);
        this.webView.setWebChromeClient(chromeClient);

        // The default agent is cached once in the shared Util.USER_AGENT, which never gets the
        // suffix, so each controller appends ";360freewifi" to the original string instead of
        // stacking suffixes.
        if (TextUtils.isEmpty(Util.USER_AGENT)) {
            Util.USER_AGENT = this.webView.getSettings().getUserAgentString();
        }

        String userAgent = Util.USER_AGENT;
        this.webView.getSettings().setUserAgentString(userAgent + ";360freewifi");

        // Script on any page loaded in this view can call HongbaoJsInterface methods under the
        // name hongbaoJsInterface.
        this.webView.addJavascriptInterface(new HongbaoJsInterface(activity), "hongbaoJsInterface");
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        // The settings button opens system settings; a tap anywhere else on the error view
        // schedules a reload.
        switch (v.getId()) {
            case R.id.network_setting: {
                Intent intent = new Intent("android.settings.SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Activity ctx = activityRef.get();
                if (ctx != null) {
                    ctx.startActivity(intent);
                }
                break;
            }
            case R.id.net_error_view: {
                this.loadingView.setVisibility(View.VISIBLE);
                // Removing any pending message 1 first means several taps within three seconds
                // lead to a single reload.
                this.handler.removeMessages(1);
                this.handler.sendEmptyMessageDelayed(1, 3000);
                break;
            }
        }
    }

    public void loadPage(Context context, String url) {
        if (context == null) {
            return;
        }

        this.currentUrl = url;
        final String mid = SystemUtils.getDeviceUniqueId(context.getApplicationContext());
        String fullUrl = url;
        if (fullUrl.contains("?")) {
            fullUrl += "&mid=" + mid;
        } else {
            fullUrl += "?mid=" + mid;
        }

        // file URLs load without the connectivity check; other URLs need an available network.
        if (fullUrl.startsWith("file") || ConnectivityUtils.isNetworkAvailable(context)) {
            if (this.netErrorStub != null) {
                netErrorStub.setVisibility(View.GONE);
            }
            this.webView.loadUrl(fullUrl);
        } else {
            // The loading view is hidden before the error view is shown.
            this.loadingView.setVisibility(View.GONE);
            showNetworkError();
        }
    }

    // The first call finds the ViewStub in the activity, inflates it, and routes clicks on the
    // settings button and on the whole error view to onClick. Later calls only make the existing
    // view visible again.
    private void showNetworkError() {
        if (netErrorStub == null) {
            Activity ctx = activityRef.get();
            if (ctx != null) {
                netErrorStub = (ViewStub) ctx.findViewById(R.id.web_view_net_error_view);
                View netErrorView = netErrorStub.inflate();
                netErrorStub.setVisibility(View.VISIBLE);
                View retryBtn = netErrorView.findViewById(R.id.network_setting);
                retryBtn.setOnClickListener(this);
                netErrorView.setOnClickListener(this);
            }
        }
        netErrorStub.setVisibility(View.VISIBLE);
    }

    // The number must already be a URI string such as "tel:123", since it is parsed as is.
    boolean dialNumber(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(number));
        return startIntent(intent);
    }

    final boolean openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        return startIntent(intent);
    }

    // started becomes true whenever startActivity does not throw, including when the activity has
    // been collected and nothing is launched.
    private boolean startIntent(Intent intent) {
        boolean started = false;
        try {
            Activity ctx = activityRef.get();
            if (ctx != null) {
                ctx.startActivity(intent);
            }

            started = true;
        } catch (Throwable e) {
            ;
        }
        return started;
    }

    // Message 1 is the retry posted by onClick; loadPage returns at once if the activity has been
    // collected.
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Activity ctx = activityRef.get();
                loadPage(ctx, this.currentUrl);
                break;
        }
    }
}
