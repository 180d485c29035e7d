/*
 * Implements the header more-menu actions for the activity, reached through the owning
 * HeaderClickListener. The actions reload the WebView, open currentUrl in another app through a
 * VIEW intent, or share the title and URL.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.qihoo.freewifi.activity.ShareInviteDialogActivity;

	class ShareMenuCallback implements WebMenuListener {
        final HeaderClickListener owner;

		ShareMenuCallback(HeaderClickListener owner) {
			this.owner = owner;
		}

		@Override
		public void onRefresh() {
			if (owner.activity.mWebView != null)
				owner.activity.mWebView.reload();
		}

		@Override
		public void onOpenBrowser() {
			// An empty currentUrl opens nothing.
			if (!TextUtils.isEmpty(owner.activity.currentUrl)) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri uri = Uri.parse(owner.activity.currentUrl);
				intent.setData(uri);
				owner.activity.startActivity(intent);
			}
		}

		@Override
		public void onShare() {
			// The title text is passed twice: alone, and followed by a space and currentUrl.
			ShareInviteDialogActivity.startWebShare(owner.activity, owner.activity.titleView.getText(), owner.activity.titleView.getText() + " " + owner.activity.currentUrl, null, owner.activity.currentUrl, "", "share");
		}
	}
