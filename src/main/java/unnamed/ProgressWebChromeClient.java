/*
 * Forwards WebView progress to the activity's handler as WEB_OPEN_PROGRESS, with the percentage in
 * arg1, and each received title as WEB_GET_TITLE in a bundle. After a title it also asks the
 * activity to show the float ad for that page.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.webview.WebViewEx;

	public class ProgressWebChromeClient extends WebViewExChromeClient {
		final WebActivity activity;

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

			Message msg = activity.handler.obtainMessage();
			msg.what = WebActivity.WEB_OPEN_PROGRESS;
			msg.arg1 = newProgress;
			activity.handler.sendMessage(msg);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				Message msg = activity.handler.obtainMessage();
				msg.what = WebActivity.WEB_GET_TITLE;
				Bundle b = new Bundle();
				b.putString("title", title);
				msg.setData(b);
				activity.handler.sendMessage(msg);
			// Any error from showFloatAd is swallowed, so the title messages already sent are
			// unaffected.
			try {
				activity.showFloatAd(view.getTitle());
			} catch (Throwable e) {
			}
		}

        public ProgressWebChromeClient(WebActivity activity, WebViewEx ttttwebview) {
            super(ttttwebview);
            this.activity = activity;
        }
	}
