/*
 * One-shot retry of offlineInternal once a config refresh succeeds; a refresh error is forwarded
 * unchanged.
 */
package unnamed;

final class OfflineRetry implements ResultCallback5 {
	final CardInfo3 card;
	final ResultCallback5 callback;
	
	OfflineRetry(CardInfo3 card, ResultCallback5 callback) {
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
