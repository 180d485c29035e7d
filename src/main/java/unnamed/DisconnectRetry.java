/*
 * One-shot retry of disconnectInternal after a config refresh; refresh errors pass straight to the
 * caller.
 */
package unnamed;

final class DisconnectRetry implements ResultCallback5 {
	final CardInfo3 card;
	final ResultCallback5 callback;
	
	DisconnectRetry(CardInfo3 card, ResultCallback5 callback) {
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
