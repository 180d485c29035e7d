/*
 * Finishes the activity it was built with whenever the base listener calls onThrottledClick.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Closes the page.
 */
public class FinishClickListener extends ThrottledClickListener {
	private final Activity activity;

	public FinishClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onThrottledClick(View v) {
		activity.finish();
	}
}
