/*
 * Starts the given intent through the activity, so that activity's onActivityResult later receives
 * the outcome under requestCode.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public class ActivityLauncher {
	public static void launchForResult(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}
}
