/*
 * Click listener that forwards every click to the static
 * AccessiBilityActivity.handleAccessibilityClick, passing the activity given at construction and
 * ignoring the clicked view.
 */
package unnamed;

import android.view.View;

import com.qihoo360.mobilesafe.demo.accessibility.AccessiBilityActivity;

public class AccessibilityClickListener implements View.OnClickListener {

	final AccessiBilityActivity activity;
	
	public AccessibilityClickListener(final AccessiBilityActivity accessibilityActivity) {
		activity = accessibilityActivity;
	}
	
	@Override
	public void onClick(View v) {
		
		AccessiBilityActivity.handleAccessibilityClick(activity);
	}

}
