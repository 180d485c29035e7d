/*
 * Web view client for the find fragment that logs navigation events and reports page completion to
 * the fragment's handler. It also records the URL being loaded as the fragment's pending URL. When
 * the fragment's own load URL fails, it swaps in a bundled error page and marks the fragment's
 * load as failed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.qihoo.freewifi.fragment.FindFragment;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.webview.WebViewEx;

public class FindWebViewClient extends SchemeWebViewClient {

	final FindFragment fragment;

	public FindWebViewClient(FindFragment findFragment, Context context, WebViewEx webView) {
		super(context, webView);
		fragment = findFragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.d(FindFragment.getLogTag(), "onPageFinished  url:"+url);
		Message msg = new Message();
		// The retry message is queued before the done message, so the handler receives them in
		// that order.
		msg.what = FindFragment.getPageRetryCode();
		FindFragment.getWebHelper(fragment).sendMessage(msg);
		// The title is read from the view, so the done message is sent only when a view is given.
		if (view != null) {
			Message msg1 = new Message();
			msg1.what = FindFragment.getPageDoneCode();
			Bundle data = new Bundle();
			data.putString("title", view.getTitle());
			msg1.setData(data);
			FindFragment.getWebHelper(fragment).sendMessage(msg1);
		}
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.d(FindFragment.getLogTag(), "shouldOverrideUrlLoading  url:"+url);
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		Logger.d(FindFragment.getLogTag(), "onLoadResource  url:"+url);
		super.onLoadResource(view, url);
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url,
									   boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.d(FindFragment.getLogTag(), "onPageStarted  url:"+url);
		super.onPageStarted(view, url, favicon);
		// For a blank page, the fragment's load URL is kept as pending instead of about:blank; url
		// must be non-null here.
		if (url.equalsIgnoreCase("about:blank")) {
			FindFragment.setPendingUrl(fragment, FindFragment.getLoadUrl(fragment));
		} else {
			FindFragment.setPendingUrl(fragment, url);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
								String description, String failingUrl) {

		Logger.d(
				FindFragment.getLogTag(),
				"onReceivedError  errorCode:" + errorCode
						+ ",description:"
						+ (TextUtils.isEmpty(description) ? "" : description)
						+ ",failingUrl:"
						+ (TextUtils.isEmpty(failingUrl) ? "" : failingUrl));
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Only a failure of the fragment's main URL loads the asset error page; errors for any
		// other URL just set the flag below.
		if (FindFragment.getLoadUrl(fragment).equals(failingUrl)) {
			view.loadUrl("file:///android_asset/networkerror.html");
		}
		// The failed flag is set for every reported error, including errors that did not show the
		// error page.
		FindFragment.setLoadFailed(this.fragment, true);
	}

}
