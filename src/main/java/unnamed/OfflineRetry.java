/*
 * Retry callback for offlineInternal: after the config refresh it repeats the offline report once
 * without further retry, and it forwards any refresh error.
 */
package unnamed;

final class OfflineRetry implements CardApiCallback {
	final WlanCardInfo card;
	final CardApiCallback callback;
	
	OfflineRetry(WlanCardInfo card, CardApiCallback callback) {
		this.card = card;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object... args) {
		CardApi.offlineInternal(card, callback, false);
	}

	@Override
	public void onError(int errno, String errmsg) {
		callback.onError(errno, errmsg);
	}
}
