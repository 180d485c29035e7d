package unnamed;

import android.view.View;

import com.qihoo360.mobilesafe.apullsdk.view.AppSingleBase;

/**
 * Confirm button of the cancel-download dialog: closes the dialog and cancels the ad app's
 * download.
 */
public class CancelConfirmListener implements View.OnClickListener {
	final AppSingleBase base;
	final CommonDialog dialog;

	public CancelConfirmListener(AppSingleBase base, CommonDialog dialog) {
		this.base = base;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		AppSingleBase.accessCancelDownload(base);
	}
}
