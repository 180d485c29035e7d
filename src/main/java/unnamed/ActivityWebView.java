/*
 * A WebViewEx created from a context that also keeps a final reference to the WebActivity that
 * built it.
 */
package unnamed;

import android.content.Context;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.webview.WebViewEx;

public class ActivityWebView extends WebViewEx {
	final WebActivity activity;

    public ActivityWebView(WebActivity webactivity, Context context) {
        super(context);
        this.activity = webactivity;
    }
}
