package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeModule;

/**
 * The switch is saved off first, then the close activity starts, then the window is dismissed.
 */
public class FloatIconClickListener implements View.OnClickListener {

	final EnvelopeModule envelopeModule;
	
	public FloatIconClickListener(final EnvelopeModule envelopeModule) {
		this.envelopeModule = envelopeModule;
	}

	@Override
	public void onClick(View v) {
		EnvelopeLog.debug("Envelope", "hongbao float window icon clicked");
		// set switch off
		HongbaoPrefs.putBoolean(EnvelopeModule.getContext(envelopeModule),
				"hongbao_function_switch", false);
		EnvelopeLog.debug("Envelope", "set hongbao function switch false");
		
		// close function
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The component is given as one flattened string.
		intent.setComponent(ComponentName.unflattenFromString("com.qihoo360.mobilesafe.paysafe.hongbao.CloseHongbaoDialogActivity"));
		EnvelopeModule.getContext(envelopeModule).startActivity(intent);
		
		// dismiss float window
		FloatWindowManager.dismiss(EnvelopeModule.getContext(envelopeModule));
		EnvelopeLog.debug("Envelope", "start close hongbao function activity");
	}
}
