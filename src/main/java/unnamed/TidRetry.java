/*
 * Retry callback for requestTidInternal: after the config refresh it reissues the token request
 * once with needRetry false, passing id as the SSID. Errors are forwarded to the caller.
 */
package unnamed;

final class TidRetry implements ResultCallback5 {
	final int src;
	final String id;
	final String action;
	final ResultCallback5 callback;
	
	TidRetry(int src, String id, String action, ResultCallback5 callback) {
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
