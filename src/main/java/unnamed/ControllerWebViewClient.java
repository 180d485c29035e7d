/*
 * Keeps a WebViewController's loading view and web view in step with page loads. It sends "tel:"
 * and "geo:" links to the controller as system intents. Every other non-empty URL is loaded in the
 * same WebView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import java.net.URI;

class ControllerWebViewClient extends CommonWebViewClient {
    final WebViewController owner;

    ControllerWebViewClient(WebViewController owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The loading view is hidden and the page shown only when both views exist. onPageStarted
        // does the reverse.
        if (this.owner.webView != null && this.owner.loadingView != null) {
            this.owner.loadingView.setVisibility(View.GONE);
            this.owner.webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (this.owner.webView != null && this.owner.loadingView != null) {
            this.owner.loadingView.setVisibility(View.VISIBLE);
            this.owner.webView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean parsed;
        // Returning false for an empty URL lets the WebView apply its default handling.
        if (TextUtils.isEmpty(url)) {
            parsed = false;
        } else {
            try {
                // A malformed URL makes URI.create throw. The catch then skips the scheme checks,
                // and the URL is still passed to loadUrl.
                URI.create(url);
                if (url.startsWith("tel:")) {
                    // The controller's intent result becomes the override result. So false here
                    // lets the WebView try the link itself.
                    return this.owner.dialNumber(url);
                }

                if (url.startsWith("geo:")) {
                    return this.owner.openUrl(url);
                }
            } catch (Throwable th) {
                ;
            }
            view.loadUrl(url);
            return true;
        }

        return parsed;
    }
}
