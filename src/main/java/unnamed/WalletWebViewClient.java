/*
 * Routes every link the wallet's web view follows back into that same view, and ties the
 * activity's progress indicator to page loading: it is shown when a page starts unless the
 * activity is finishing, and dismissed when the page finishes or a load error is reported.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoopay.framework.webview.WebViewEx;
import com.valvifen.wallet.account.QPWalletWebActivity;

/**
 * Keeps the wallet's web pages inside its web view and shows the page's progress while loading.
 */
public class WalletWebViewClient extends WebViewClient {
	final QPWalletWebActivity activity;
	private final WebViewEx webView;

	public WalletWebViewClient(QPWalletWebActivity activity, WebViewEx webView) {
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the url in the given view and returning true keeps the navigation in the
		// wallet's view, so the link is not passed on to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (!activity.isFinishing()) {
			activity.showProgress();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.dismissProgress();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.dismissProgress();
	}
}
