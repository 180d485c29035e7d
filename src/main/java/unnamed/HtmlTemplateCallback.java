/*
 * Handles the Find fragment's template query by comparing the returned page hash with the hash
 * saved in preferences. The page is downloaded again only when the hashes differ or none is saved.
 * Both result paths clear the fragment's refresh flag. Debug builds also show each decision as a
 * toast next to the log line.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.fragment.FindFragment;
import com.qihoo.freewifi.utils.Logger;

import org.json.JSONObject;

public class HtmlTemplateCallback implements ApiResultCallback {

	final FindFragment fragment;

	public HtmlTemplateCallback(FindFragment findFragment) {
		this.fragment = findFragment;
	}

	@Override
	public void onSuccess(CallResult result) {
		// Cleared before any parsing, so a later parse failure does not keep the refresh pending.
		FindFragment.setNeedsRefresh(fragment, false);
		if (result.data != null) {
			String md5 = "";
			try {
				// Parsing data.toString() accepts either a String or a JSONObject payload.
				JSONObject data = new JSONObject(result.data.toString());
				md5 = data.optString("template");
				// Marked loaded as soon as parsing succeeds, even when no template hash is
				// returned.
				FindFragment.setLobbyLoaded(fragment, true);
				if (!TextUtils.isEmpty(md5)) {
					String md5Origin = PrefsUtil
							.get(fragment.getActivity(), PrefsUtil.KEY_PAGE_MD5, "");
					// Compared case-insensitively; an empty saved hash always counts as different,
					// so a first run downloads the page.
					if (!TextUtils.isEmpty(md5Origin)
							&& md5.equalsIgnoreCase(md5Origin)) {
						if (DebugFlag.isDebug()) {
							Toast.makeText(
									fragment.getActivity(),
									WifiRequests.CONTENT_PATH
											+ "md5："
											+ md5 + "; 相等，不下载页面",
									Toast.LENGTH_LONG).show();

						}
						Logger.d(
								FindFragment.getLogTag(),
								WifiRequests.CONTENT_PATH + "md5："
										+ md5 + "; 相等，不下载页面");
					} else {
						{
							if (DebugFlag.isDebug()) {
								Toast.makeText(
										fragment.getActivity(),
										WifiRequests.CONTENT_PATH
												+ "md5："
												+ md5 + "; 不相等，开始下载页面",
										Toast.LENGTH_LONG).show();

							}
							Logger.d(
									FindFragment.getLogTag(),
									WifiRequests.CONTENT_PATH + "md5："
											+ md5 + "; 不相等，开始下载页面");

							// The expected hash is passed on, so the download can be checked
							// against it before saving.
							FindFragment.requestPage(fragment, md5);
						}
					}
				} else {
					if (DebugFlag.isDebug()) {
						Toast.makeText(
								fragment.getActivity(),
								WifiRequests.CONTENT_PATH + "md5返回null",
								Toast.LENGTH_LONG).show();
					}
					Logger.d(FindFragment.getLogTag(),
							WifiRequests.CONTENT_PATH + " md5返回null ");
				}
			} catch (Exception e) {
				// Parse errors are only printed, and the loaded flag then stays as it was.
				e.printStackTrace();
			}
		} else {
			Logger.d(FindFragment.getLogTag(),
					WifiRequests.CONTENT_PATH + " Response data is null! ");
			if (DebugFlag.isDebug()) {
				Toast.makeText(fragment.getActivity(),
						WifiRequests.CONTENT_PATH + "接口返回null",
						Toast.LENGTH_LONG).show();

			}
		}
	}

	@Override
	public void onError(int errno, String errmsg) {
		FindFragment.setNeedsRefresh(fragment, false);
		if (DebugFlag.isDebug()) {
			Toast.makeText(
					fragment.getActivity(),
					WifiRequests.CONTENT_PATH + " error; errno:"
							+ errno + "; errmsg:"
							+ (TextUtils.isEmpty(errmsg) ? "" : errmsg),
					Toast.LENGTH_LONG).show();

		}
		Logger.d(
				FindFragment.getLogTag(),
				WifiRequests.CONTENT_PATH + " error; errno:" + errno
						+ "; errmsg:"
						+ (TextUtils.isEmpty(errmsg) ? "" : errmsg));
	}
}
