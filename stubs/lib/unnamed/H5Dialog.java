/*
 * Stand-in for the web-page dialog of the outside QQ share/login SDK (not served by any package
 * registry). Shows the SDK page in a WebView; the app's wrappers read the address being loaded
 * (retryUrl), report to its callback, and tell it when loading failed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

public class H5Dialog extends Dialog {
    public static final String TAG = "H5Dialog";

    /** The address being loaded; a timeout fires only while it is still this one. */
    public String retryUrl;
    /** Told the outcome of the page. */
    public ResultCallback3 callback;

    public H5Dialog(Context context, String url, ResultCallback3 callback) {
        super(context);
        this.retryUrl = url;
        this.callback = callback;
        WebView webView = new WebView(context);
        setContentView(webView);
        webView.loadUrl(url);
    }

    /** The page could not be loaded: the dialog closes. */
    public void onLoadFailed(String message) {
        LeveledLogger.debug(TAG, "load failed: " + message);
        if (isShowing()) {
            dismiss();
        }
    }
}
