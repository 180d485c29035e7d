/*
 * Forwards WebView progress, title and JavaScript prompt callbacks to a CommonWebView when the
 * view is one, and refuses every geolocation request. Each forward is wrapped so that an exception
 * thrown by the view is printed and swallowed instead of escaping into WebView.
 */
package unnamed;

import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qihoo360.mobilesafe.ui.common.other.CommonWebView;

public class CommonWebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView webView, int i) {
        try {
            if (webView instanceof CommonWebView) {
                ((CommonWebView) webView).onWebStateChanged(webView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the notification above threw, so the default progress handling is never
        // skipped.
        super.onProgressChanged(webView, i);
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        try {
            // CommonWebView未处理时走系统的方法
            if (webView instanceof CommonWebView && ((CommonWebView) webView).handleJsPrompt(webView, url, message, defaultValue, jsPromptResult)) {
                // Returning true tells WebView that the app owns this prompt's result, and the
                // system dialog is not shown.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        try {
            if (webView instanceof CommonWebView) {
                ((CommonWebView) webView).onWebStateChanged(webView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The answer is allow=false with retain=false, so access is denied and the decision is not
        // remembered; the same origin is asked again on its next request.
        callback.invoke(origin, false, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
