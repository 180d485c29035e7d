/*
 * Wraps a ReportFetchTask so the shared executor can run its fetchImpl on a worker thread.
 */
package unnamed;

class ReportFetchRunnable implements Runnable {
    final ReportFetchTask task;
    ReportFetchRunnable(ReportFetchTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        task.fetchImpl();
    }
}
