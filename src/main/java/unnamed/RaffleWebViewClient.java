/*
 * Forwards page start, page finish and load errors to RaffleActivity after WebViewClient's default
 * handling. Every URL-loading decision is left to the activity.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo.freewifi.raffle.RaffleActivity;

/**
 * Hands the raffle page's web events to the raffle screen.
 */
public class RaffleWebViewClient extends WebViewClient {

	final RaffleActivity activity;

	public RaffleWebViewClient(RaffleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// super runs first, so the default handling comes before the activity's.
		super.onPageStarted(view, url, favicon);
		activity.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// super is not called here. The activity's answer alone decides, and true stops the
		// WebView from loading the URL itself.
		return activity.shouldOverrideUrlLoading(view, url);
	}
}
