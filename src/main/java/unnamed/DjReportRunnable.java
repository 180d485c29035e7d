/*
 * Wraps a DjReportTask so the shared executor can run its fetchImpl on a worker thread.
 */
package unnamed;

class DjReportRunnable implements Runnable {
    final DjReportTask task;
    DjReportRunnable(DjReportTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        task.fetchImpl();
    }
}
