/*
 * Error listener given to every request AdStatReporter queues, so failures go unreported.
 */
package unnamed;

final class EmptyResultListener implements ErrorListener {

	// 忽略请求错误
	@Override
	public void onResult(RequestError err) {
	}

}
