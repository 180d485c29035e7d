/*
 * Chrome client for a WebViewEx that reports state changes, progress and JavaScript prompts back
 * to it through WebViewEx static helpers. A state change is signalled once per load, when progress
 * first passes 25, and again on each received title. Console messages are swallowed and
 * geolocation requests are refused.
 */
package unnamed;

import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.qihoo.freewifi.webview.WebViewEx;

public class WebViewExChromeClient extends WebChromeClient
{
    private WebViewEx webView;
    private boolean progressFull;

    public WebViewExChromeClient(WebViewEx webView)
    {
        super();
        this.webView = webView;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage)
    {
        // Returning true marks every console message as handled, so the default logging is
        // skipped.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        // For example, progress 10, 40, 80, 100 signals only at 40; a new load reporting 25 or
        // less arms the signal again.
        if (newProgress <= 25)
        {
            progressFull = false;
        }
        else if (newProgress > 25 && !progressFull)
        {
            WebViewEx.notifyStateChanged(webView, view);
            progressFull = true;
        }

        if (WebViewEx.getProgressListener(webView) != null)
        {
            WebViewEx.getProgressListener(webView).onProgress(newProgress);
        }

        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view,
                              String url,
                              String message,
                              String defaultValue,
                              JsPromptResult result)
    {
        if (view instanceof WebViewEx)
        {
            // Prompts go to WebViewEx.handleJsPrompt first, and the default handling runs only
            // when it returns false.
            if (WebViewEx.handleJsPrompt(webView, view, url, message, defaultValue, result))
            {
                return true;
            }
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        WebViewEx.notifyStateChanged(webView, view);
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
    {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // Denies location access without retaining the choice, so the origin will be asked about
        // again on its next request.
        callback.invoke(origin, false, false);
    }
}
