/*
 * Opens a web page for a URL inside an external app store app, choosing the route by the store's
 * installed version code. openDetailPage is the entry point: an empty URL does nothing, a version
 * code at or above the threshold goes to openWebViewPage, which targets the store's web view
 * activity by explicit component, and a lower one starts the store's launcher activity with the
 * URL passed as an extra.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valvifen.wallet.util.QPWalletUtil;

/**
 * 启动应用商店的工具。
 */
public class AppStoreLauncher {

	public static void openDetailPage(Context context, String url, int startType) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		int versionCode = QPWalletUtil.getVersionCode(context, "com.qihoo.appstore");
		LeveledLogger.error("com.qihoo.appstore_versionCode", "" + versionCode);
		if (versionCode >= 300050003) {
			openWebViewPage(context, url, startType);
		} else {
			try {
				// If the store is not installed, getLaunchIntentForPackage returns null and the
				// resulting exception is caught, so the call silently does nothing.
				Intent launchIntent = context.getPackageManager()
						.getLaunchIntentForPackage("com.qihoo.appstore");
				launchIntent.putExtra("from_out_side_start_type",
						startType);
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				launchIntent.putExtra("is_exit_close_appstore", false);
				launchIntent.putExtra("start_activity_index", 15);
				launchIntent.putExtra("from_out_side", context.getPackageName());
				launchIntent.putExtra("detail_url", url);
				context.startActivity(launchIntent);
			} catch (Exception e) {

			}
		}
	}

	private static void openWebViewPage(Context context, String url, int startType) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.qihoo.appstore",
				"com.qihoo.appstore.webview.WebViewActivity"));
		intent.putExtra("start_activity_index", 15);
		intent.putExtra("from_out_side_start_type", startType);
		intent.putExtra("from_out_side", context.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("useWebTitle", true);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

}
