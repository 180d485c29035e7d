/*
 * Once an icon image loads, asks the launcher to install a home-screen shortcut with the given
 * name and that icon, opening the main activity with the url in an extra; a cancelled load does
 * nothing.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.qihoo.freewifi.activity.MainActivity;

class ShortcutCreateCallback implements ImageLoadCallback {
	
	final ExternalBridge bridge;
	final String shortcutName;
	final String url;

	ShortcutCreateCallback(ExternalBridge bridge, String shortcutName, String url)
	{
		this.bridge = bridge;
		this.shortcutName = shortcutName;
		this.url = url;
	}

	@Override
	public void onLoadCancel()
	{
	}

	@Override
	public void onLoadComplete(String uri, View view, Bitmap bm) {
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", shortcutName);
		// Setting duplicate to true lets the launcher add another shortcut even when one with this
		// name already exists.
		shortcutIntent.putExtra("duplicate", true);
		Intent launchIntent = new Intent("android.intent.action.MAIN");
		launchIntent.setClass(bridge.context, MainActivity.class);
		launchIntent.putExtra("UrlByShortCut", url);
		launchIntent.addCategory("android.intent.category.LAUNCHER");
		shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
		shortcutIntent.putExtra("android.intent.extra.shortcut.ICON", bm);
		bridge.context.sendBroadcast(shortcutIntent);
	}
}
