/*
 * Notifies a CommonWebView of its state on history updates, page start, page finish, load errors
 * and URL overrides, then falls back to the default WebViewClient behaviour. Each notification is
 * wrapped so that an exception from the view is printed and never stops the super call that
 * follows it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo360.mobilesafe.ui.common.other.CommonWebView;

public class CommonWebViewClient extends WebViewClient {

    /**
     * Only delegates to super, so loading a sub-resource such as an image or script does not
     * trigger a state notification.
     */
    @Override
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
        try {
            if (webView instanceof CommonWebView) {
                ((CommonWebView) webView).onWebStateChanged(webView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.doUpdateVisitedHistory(webView, s, b);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        try {
            if (webView instanceof CommonWebView) {
                ((CommonWebView) webView).onWebStateChanged(webView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        try {
            if (webView instanceof CommonWebView) {
                ((CommonWebView) webView).onWebStateChanged(webView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPageFinished(webView, s);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        try {
            if (webView instanceof CommonWebView) {
                ((CommonWebView) webView).onWebStateChanged(webView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    /**
     * The notification is only a side effect here. The return value comes from super, so whether
     * WebView loads the URL itself is still decided by the default client.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        try {
            if (webView instanceof CommonWebView) {
                ((CommonWebView) webView).onWebStateChanged(webView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.shouldOverrideUrlLoading(webView, s);
    }
}
