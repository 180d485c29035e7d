/*
 * Intercepts URLs requested inside a WebViewEx and maps custom prefixes to app actions: switching
 * a main tab, starting another app, opening the browser or a WebActivity, loading a signed jump
 * URL, downloading or handing off APK links, and dialing. The pageLoading flag is true from
 * construction or onPageFinished until the next onPageStarted or unmatched URL. While it is true,
 * plain http links outside a WebActivity open a new WebActivity instead of loading in the current
 * view. Anything not matched falls through to BaseWebViewClient.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.network.SignUtils;
import com.qihoo.freewifi.utils.HostUtils;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.webview.WebViewEx;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SchemeWebViewClient extends BaseWebViewClient
{
    private Context context;
    private boolean pageLoading;
    private boolean urlRedirected = false;

    public SchemeWebViewClient(Context context, WebViewEx webView)
    {
        super(webView);
        this.pageLoading = true;
        this.context = context;
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        if (!this.pageLoading)
        {
            // An override arriving while pageLoading is false, that is after a page has started,
            // is marked as a redirect; onPageFinished clears the mark.
            this.urlRedirected = true;
        }

        if (!TextUtils.isEmpty(url))
        {
            if (url.startsWith("apptab:"))
            {
                // replace removes every occurrence of the prefix, not only the leading one; for
                // example, apptab:2 hands "2" to Util.getInt.
                String tab = url.replace("apptab:", "");
                int tabIndex = Util.getInt(tab);
                MainActivity.sendGotoTab(context, tabIndex);
                return true;
            }
            else if (url.startsWith("apprun:"))
            {
                // "apprun:package;activity" starts the activity, "apprun:package" launches the app
                String runTrimed = url.replace("apprun:", "");
                String[] runApp = runTrimed.split(";");
                if (runApp != null && runApp.length > 0 && !TextUtils.isEmpty(runApp[0]))
                {
                    if (runApp.length >= 2 && !TextUtils.isEmpty(runApp[1]))
                    {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClassName(runApp[0], runApp[1]);
                        try
                        {
                            // An activity is started only if the package manager finds it and it
                            // is exported. A missing package throws and is ignored, and the URL
                            // still counts as handled.
                            ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(intent.getComponent(), 0);
                            if (activityInfo != null && activityInfo.exported)
                            {
                                context.startActivity(intent);
                            }
                        }
                        catch (Exception e)
                        {

                        }
                    }
                    else
                    {
                        Util.launchApp(context, runApp[0]);
                    }
                }
                // The URL counts as handled even when the package part is empty and nothing
                // starts.
                return true;
            }
            else if (url.startsWith("newtab:"))
            {
                String openInBrowserUrl = url.replace("newtab:", "");
                Util.openInBrowser(context, openInBrowserUrl);
                return true;
            }
            else if (url.startsWith("appweb:"))
            {
                String jumpUrl = url.replace("appweb:", "");
                WebActivity.show(context, jumpUrl, "");
                return true;
            }
            else if (url.startsWith("appweblogin:"))
            {
                // appweblogin is handled exactly like appweb.
                String jumpUrl = url.replace("appweblogin:", "");
                WebActivity.show(context, jumpUrl, "");
                return true;
            }
            else if (url.startsWith("jump:"))
            {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("url", url.replace("jump:", "http:")));
                view.loadUrl(SignUtils.getSignUrl(ServerApi.apiUrl, "Tool.jumpByUrl", params, "UTF-8"));
                return true;
            }
            else if (url.startsWith("jumpnew:"))
            {
                // jumpnew: applies the same rewrite but opens the result through
                // WebActivity.jumpUrl instead of this view.
                WebActivity.jumpUrl(context, url.replace("jumpnew:", "http:"), "");
                return true;
            }
            else if (WebActivity.isAPKAttachment(url))
            {
                // APK links whose host HostUtils accepts are downloaded in the app, opened when
                // done and listed in the download screen; all others go to the external browser. A
                // failed download start is only printed.
                if (HostUtils.isQihooUrl(url))
                {
                    AppDownloadItem downloadInfo = new AppDownloadItem(AppDownloadItem.folder, url, 0L, null, null);
                    downloadInfo.autoOpen = true;
                    downloadInfo.showToast = false;
                    downloadInfo.statusBarClass = "com.qihoo.freewifi.activity.downloadlistactivity";
                    try
                    {
                        DownloadManager.getInstance().startDownload(context, downloadInfo);
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    Util.openInBrowser(context, url);
                }

                return true;
            }
            else if (this.pageLoading && url.startsWith("http") && !(context instanceof WebActivity))
            {
                WebActivity.show(context, url, "");
                return true;
            }
            else if (url.startsWith("https"))
            {
                // Other https URLs load in this view; an http URL that misses the case above falls
                // through to the base client.
                view.loadUrl(url);
                return true;
            }
            else if (url.startsWith("tel:"))
            {
                // tel: links are handed to a VIEW intent for the system to handle.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
                return true;
            }
        }

        // Unmatched URLs clear pageLoading before the base client decides, so later http links
        // stay in this view until the next onPageFinished.
        this.pageLoading = false;
        return super.shouldOverrideUrlLoading(view, url);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        // Clearing pageLoading here means links followed after a page starts are no longer sent to
        // a new WebActivity.
        this.pageLoading = false;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        // Sets pageLoading again, so the next http link from a finished page opens a new
        // WebActivity when context is not one.
        this.pageLoading = true;
        this.urlRedirected = false;
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error)
    {
        // pages with certificate errors are not loaded
        handler.cancel();
    }
}
