package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qihoo.freewifi.account.activity.AccountWebActivity;
import com.qihoo.freewifi.utils.Logger;

/**
 * 登录界面
 */
public class AccountWebViewClient extends WebViewClient {
	final AccountWebActivity activity;

	public AccountWebViewClient(AccountWebActivity activity,
			AccountLoginCallback callback) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, String url) {
		// A null host falls through to the scheme checks. The host is lower-cased so the suffix
		// match ignores case.
		String host = Uri.parse(url).getHost();
		if (host != null && host.toLowerCase().endsWith(".account.example")) {
			view.loadUrl(url);
		} else {
			// Only the authenticateSuccess signal is acted on; other qucsdk links are dropped
			// without loading anything.
			if (url.startsWith("qucsdk://")) {
				// 通知完成实名认证，绑定手机号页面实名身份验证成功
				if (url.contains("Client/authenticateSuccess")) {
					Logger.d(AccountWebActivity.getTag(),
							"authenticateSuccess");
					// Passes this client to AuthenticateCallback so later callbacks can reach its
					// activity field.
					AccountManager.getInstance().queryShiMingStatus(activity,
							new AuthenticateCallback(this));
				}
			} else {
				// web内加载外部域名网页
				UrlOpener.openUrl(activity, url);
			}
		}
		// Returning true for every URL stops the WebView from loading on its own; account-host
		// pages load only through the explicit loadUrl above.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

}
