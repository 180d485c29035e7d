package unnamed;

import android.view.View;

import com.qihoo360.mobilesafe.apullsdk.view.AppSingleBase;

/**
 * "Download anyway" of the not-on-Wi-Fi dialog: closes the dialog and starts the ad app's
 * download.
 */
public class AppDownloadConfirmListener implements View.OnClickListener {
	final AppSingleBase base;
	final CommonDialog dialog;

	public AppDownloadConfirmListener(AppSingleBase base, CommonDialog dialog) {
		this.base = base;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		AppSingleBase.accessStartDownload(base);
	}
}
