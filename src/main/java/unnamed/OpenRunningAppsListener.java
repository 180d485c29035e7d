/*
 * Click handler that opens the running-apps screen: each click starts BrowseRunningAppActivity,
 * using the activity given at construction as both the Intent's context and the launcher.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.mobilesafe.demo.accessibility.AccessiBilityActivity;
import com.qihoo360.mobilesafe.demo.accessibility.BrowseRunningAppActivity;

public class OpenRunningAppsListener implements View.OnClickListener {

	final AccessiBilityActivity activity;

	public OpenRunningAppsListener(final AccessiBilityActivity accessibilityActivity) {
		activity = accessibilityActivity;
	}

	@Override
	public void onClick(View v) {
		// The clicked view is ignored, so one listener can serve several views.
		activity.startActivity(new Intent(activity, BrowseRunningAppActivity.class));
	}

}
