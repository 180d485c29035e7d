/*
 * Finishes the given dialog-style activity on any click of the view it is attached to.
 */
package unnamed;

import android.view.View;

import com.qihoo360.mobilesafe.ui.common.other.CommonDialogActivity;

public class CloseClickListener implements View.OnClickListener {

	final CommonDialogActivity activity;
	
	public CloseClickListener(CommonDialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
