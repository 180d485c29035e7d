/*
 * Holds a RewardFetchTask and the TryRequest to send, so a worker thread can call fetchTryImpl
 * with it.
 */
package unnamed;

class RewardTryRunnable implements Runnable {
    final RewardFetchTask task;
    final TryRequest request;
    RewardTryRunnable(RewardFetchTask task, TryRequest request) {
        this.task = task;
        this.request = request;
    }
    @Override
    public void run() {
        task.fetchTryImpl(request);
    }
}
