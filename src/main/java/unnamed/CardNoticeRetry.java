package unnamed;

final class CardNoticeRetry implements CardApiCallback {
	final CardInfo3 card;
	final NoticeParam np;
	final CardApiCallback callback;
	
	CardNoticeRetry(CardInfo3 card, NoticeParam np, CardApiCallback callback) {
		this.card = card;
		this.np = np;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object... args) {
		CardApi.noticeCardRequest(card, np, callback, false);
	}

	@Override
	public void onError(int errno, String errmsg) {
		callback.onError(errno, errmsg);
	}
}
