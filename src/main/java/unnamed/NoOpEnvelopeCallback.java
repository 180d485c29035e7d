package unnamed;

import com.qihoo360.mobilesafe.plugin.ad.modules.EnvelopeModule;

/**
 * Callback that ignores every event; it always reports inactive with state 0.
 */
public class NoOpEnvelopeCallback extends AccessibilityCallbackStub {

	final EnvelopeModule envelopeModule;
	
	public NoOpEnvelopeCallback(final EnvelopeModule envelopeModule) {
		this.envelopeModule = envelopeModule;
	}

	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void setNotifyEnabled(boolean enabled) {
	}

	@Override
	public void sendPayload(CallbackPayload param) {
	}

	@Override
	public void updatePayload(CallbackPayload param) {
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public void release() {
	}

	@Override
	public int getState() {
		return 0;
	}
}
