/*
 * Holds a RewardFetchTask and the CommitRequest to send, so a worker thread can call
 * fetchCommitImpl with it.
 */
package unnamed;

class RewardCommitRunnable implements Runnable {
    final RewardFetchTask task;
    final CommitRequest request;
    RewardCommitRunnable(RewardFetchTask task, CommitRequest request) {
        this.task = task;
        this.request = request;
    }
    @Override
    public void run() {
        task.fetchCommitImpl(request);
    }
}
