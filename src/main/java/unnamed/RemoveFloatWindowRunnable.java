package unnamed;

import com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeModule;

/**
 * Only dismisses the floating window, so it can be posted to a Handler.
 */
public class RemoveFloatWindowRunnable implements Runnable {

	final EnvelopeModule envelopeModule;
	
	public RemoveFloatWindowRunnable(final EnvelopeModule envelopeModule) {
		this.envelopeModule = envelopeModule;
	}

	@Override
	public void run() {
		FloatWindowManager.dismiss(EnvelopeModule.getContext(envelopeModule));
	}
}
