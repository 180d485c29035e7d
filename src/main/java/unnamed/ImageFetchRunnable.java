/*
 * Wraps an ImageFetchTask so the shared executor can run its fetchImpl on a worker thread.
 */
package unnamed;

class ImageFetchRunnable implements Runnable {
    final ImageFetchTask task;
    ImageFetchRunnable(ImageFetchTask task) {
        this.task = task;
    }
    @Override
    public void run() {
        task.fetchImpl();
    }
}
