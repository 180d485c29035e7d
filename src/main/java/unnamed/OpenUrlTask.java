/*
 * Opens a URL in a given WebView: it first posts WEB_OPEN_NEW to the activity's handler, then
 * loads the URL with no extra headers or settings changes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Message;
import android.webkit.WebView;

import com.qihoo.freewifi.activity.WebActivity;

// 在本Activity打开新页面,这里只需要更新URL地址。
public class OpenUrlTask implements Runnable {
    final WebActivity activity;
    final WebView webView;
    final String url;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void run() {
        Message msg = new Message();
        msg.what = WebActivity.WEB_OPEN_NEW;
        activity.handler.sendMessage(msg);
        webView.loadUrl(url);
    }

    public OpenUrlTask(WebActivity activity, WebView webView, String s) {
        super();
        this.activity = activity;
        this.webView = webView;
        this.url = s;
    }
}
