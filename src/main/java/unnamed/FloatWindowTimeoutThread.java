package unnamed;

import com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeModule;

/**
 * Removes the floating window after five seconds.
 */
public class FloatWindowTimeoutThread extends Thread {

	final EnvelopeModule envelopeModule;
	
	public FloatWindowTimeoutThread(final EnvelopeModule envelopeModule) {
		this.envelopeModule = envelopeModule;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(5000);
		} catch (Exception e) {
			EnvelopeLog.error("Envelope", "", e);
		}
		// dismiss float window
		FloatWindowManager.dismiss(EnvelopeModule.getContext(envelopeModule));
		EnvelopeLog.debug("Envelope", "times up and remove float window");
	}
}
