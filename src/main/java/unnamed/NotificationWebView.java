package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;

import com.qihoo.freewifi.activity.DialogNotificationWebViewActivity;
import com.qihoo.freewifi.webview.WebViewEx;

/**
 * The web view of the promo web dialog: JavaScript and DOM storage on, no zoom controls.
 */
public class NotificationWebView extends WebViewEx {

    final DialogNotificationWebViewActivity activity;

    @SuppressLint("SetJavaScriptEnabled")
    public NotificationWebView(DialogNotificationWebViewActivity activity, Context context) {
        super(context);
        this.activity = activity;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        setVerticalScrollBarEnabled(false);
    }
}
