package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.qihoo.freewifi.activity.DialogNotificationWebViewActivity;
import com.qihoo.freewifi.webview.WebViewEx;

/**
 * The app's url schemes for the promo web dialog, plus load start (message 101) and finish
 * (message 103) reports to the dialog.
 */
public class NotificationWebViewClient extends SchemeWebViewClient {

    private final DialogNotificationWebViewActivity activity;

    public NotificationWebViewClient(DialogNotificationWebViewActivity activity, Context context, WebViewEx webView) {
        super(context, webView);
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        DialogNotificationWebViewActivity.getMessageHandler(activity).sendEmptyMessage(101);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DialogNotificationWebViewActivity.getMessageHandler(activity).sendEmptyMessage(103);
    }
}
