/*
 * Retry callback for requestTidInternal: it keeps src, the ssid as id, and the action. After a
 * successful config refresh it requests the token once more with needRetry false, and it forwards
 * any refresh error.
 */
package unnamed;

final class TidRetry implements CardApiCallback {
	final int src;
	final String id;
	final String action;
	final CardApiCallback callback;
	
	TidRetry(int src, String id, String action, CardApiCallback callback) {
		this.src = src;
		this.id = id;
		this.action = action;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object... args) {
		CardApi.requestTidInternal(src, id, action, callback, false);
	}

	@Override
	public void onError(int errno, String errmsg) {
		callback.onError(errno, errmsg);
	}
	
}
