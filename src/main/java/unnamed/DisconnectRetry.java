/*
 * Retry callback for disconnectInternal: after the config refresh it repeats the disconnect once
 * with needRetry false, and it forwards any refresh error unchanged.
 */
package unnamed;

final class DisconnectRetry implements CardApiCallback {
	final WlanCardInfo card;
	final CardApiCallback callback;
	
	DisconnectRetry(WlanCardInfo card, CardApiCallback callback) {
		this.card = card;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object... args) {
		CardApi.disconnectInternal(card, callback, false);
	}

	@Override
	public void onError(int errno, String errmsg) {
		callback.onError(errno, errmsg);
	}
}
