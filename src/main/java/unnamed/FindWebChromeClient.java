/*
 * Chrome client for the find fragment's web view that forwards load progress and page titles as
 * messages to the fragment's web helper handler, then passes each event on to the base client.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;

import com.qihoo.freewifi.fragment.FindFragment;
import com.qihoo.freewifi.webview.WebViewEx;

public class FindWebChromeClient extends WebViewExChromeClient {

	final FindFragment fragment;

	public FindWebChromeClient(FindFragment findFragment, WebViewEx mWebView) {
		super(mWebView);
		this.fragment = findFragment;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		Message msg = new Message();
		// Progress is sent under the page-error code, which the handler reads as a progress update
		// taken from arg1.
		msg.what = FindFragment.getPageErrorCode();
		msg.arg1 = newProgress;
		FindFragment.getWebHelper(fragment).sendMessage(msg);
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		Message msg = new Message();
		msg.what = FindFragment.getPageDoneCode();
		// The title travels in the message's Bundle under the key "title".
		Bundle data = new Bundle();
		data.putString("title", title);
		msg.setData(data);
		FindFragment.getWebHelper(fragment).sendMessage(msg);
		super.onReceivedTitle(view, title);
	}
}
