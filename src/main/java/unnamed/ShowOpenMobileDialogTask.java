package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Shows the dialog asking to switch mobile data on, which taking a card needs. The positive button
 * switches it on; the negative button, the close icon and cancelling end the confirm step as
 * failed.
 */
class ShowOpenMobileDialogTask implements Runnable, DialogInterface.OnClickListener,
		DialogInterface.OnCancelListener, View.OnClickListener {
	final ChinaMobileStrategy strategy ;
	final Context context ;
	ShowOpenMobileDialogTask(ChinaMobileStrategy s, Context context) {
		this.strategy = s ;
		this.context = context ;
	}
	@Override
	public void run() {
		String ssid = strategy.mAccessPoint != null ? strategy.mAccessPoint.ssid() : "" ;
		strategy.mobileDataHelper = DialogHelper.showCloseable(context, ssid, this, this);
		strategy.mobileDataHelper.setOnCancelListener(this);
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			strategy.openMobileData();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			fail();
			break;
		}
	}
	@Override
	public void onClick(View view) {
		if (strategy.mobileDataHelper != null) {
			strategy.mobileDataHelper.dismiss();
		}
		fail();
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		fail();
	}
	private void fail() {
		strategy.dialogShown = false ;
		strategy.unregisterNetworkReceiver();
		strategy.postResult(1, 3007, "", false);
	}
}
