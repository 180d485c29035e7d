package unnamed;

final class DisconnectRetry implements CardApiCallback {
	final CardInfo3 card;
	final CardApiCallback callback;
	
	DisconnectRetry(CardInfo3 card, CardApiCallback callback) {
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
