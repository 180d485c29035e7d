/*
 * Wraps an AdFetchTask so the shared executor can run its fetchImpl on a worker thread.
 */
package unnamed;

class AdFetchRunnable implements Runnable {
    final AdFetchTask task;
    AdFetchRunnable(AdFetchTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        task.fetchImpl();
    }
}
