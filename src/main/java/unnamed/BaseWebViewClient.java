/*
 * WebViewClient that calls WebViewEx.notifyStateChanged for its wrapped view on every resource
 * load, history update, page start and page finish, each time before the default WebViewClient
 * handling runs. Starting a page also hides the soft keyboard for the view's window.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo.freewifi.webview.WebViewEx;

public class BaseWebViewClient extends WebViewClient
{
    private WebViewEx webView;

    public BaseWebViewClient(WebViewEx webView)
    {
        this.webView = webView;
    }

    @Override
    public void onLoadResource(WebView view, String url)
    {
        WebViewEx.notifyStateChanged(webView, view);
        super.onLoadResource(view, url);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload)
    {
        WebViewEx.notifyStateChanged(webView, view);
        super.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        WebViewEx.notifyStateChanged(webView, view);
        if (view != null)
        {
            // Failures from the input method service are ignored so page loading continues; a null
            // view skips the keyboard step entirely.
            try
            {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            catch (Exception e)
            {

            }
        }

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        WebViewEx.notifyStateChanged(webView, view);
        super.onPageFinished(view, url);
    }
}
