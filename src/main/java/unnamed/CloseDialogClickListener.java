package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo360.mobilesafe.paysafe.hongbao.CloseHongbaoDialogActivity;
import com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeModule;

/**
 * Closes the floating window, then opens the close-confirmation activity.
 */
public class CloseDialogClickListener implements View.OnClickListener {

	final EnvelopeModule envelopeModule;
	
	public CloseDialogClickListener(final EnvelopeModule envelopeModule) {
		this.envelopeModule = envelopeModule;
	}

	@Override
	public void onClick(View v) {
		FloatWindowManager.dismiss(EnvelopeModule.getContext(envelopeModule));
		Intent intent = new Intent(EnvelopeModule.getContext(envelopeModule),
				CloseHongbaoDialogActivity.class);
		// Needed because the module context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		EnvelopeModule.getContext(envelopeModule).startActivity(intent);
	}
}
