package unnamed;

import android.os.Message;
import android.webkit.WebView;

import com.qihoo.freewifi.activity.DialogNotificationWebViewActivity;
import com.qihoo.freewifi.webview.WebViewEx;

/**
 * Reports the page's load progress to the promo web dialog (message 102, progress in arg1).
 */
public class NotificationWebChromeClient extends WebViewExChromeClient {

    private final DialogNotificationWebViewActivity activity;

    public NotificationWebChromeClient(DialogNotificationWebViewActivity activity, WebViewEx webView) {
        super(webView);
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Message msg = DialogNotificationWebViewActivity.getMessageHandler(activity).obtainMessage(102);
        msg.arg1 = newProgress;
        msg.sendToTarget();
    }
}
