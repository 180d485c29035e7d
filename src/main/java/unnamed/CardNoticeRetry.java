/*
 * Retry callback for noticeCardRequest: after a successful config refresh it resends the notice
 * once with needRetry false, and it forwards any refresh error to the original callback.
 */
package unnamed;

final class CardNoticeRetry implements CardApiCallback {
	final WlanCardInfo card;
	final NoticeParam np;
	final CardApiCallback callback;
	
	CardNoticeRetry(WlanCardInfo card, NoticeParam np, CardApiCallback callback) {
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
