package unnamed;

/**
 * RequestHandle over an HttpRequestTask running on a pool thread. A null task stands for a
 * request that was never started: it counts as finished.
 */
class AsyncRequest implements RequestHandle, PendingLoad {
	private final HttpRequestTask task;

	AsyncRequest(HttpRequestTask task) {
		this.task = task;
	}

	@Override
	public boolean isFinished() {
		return task == null || task.isFinished();
	}

	@Override
	public void cancel() {
		if (task != null) {
			task.cancel();
		}
	}
}
