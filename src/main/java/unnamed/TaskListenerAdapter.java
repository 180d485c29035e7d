package unnamed;

/**
 * TaskListener with empty callbacks, for listeners that need only some of them.
 */
public abstract class TaskListenerAdapter implements TaskListener {

    @Override
    public void onStart(int taskId) {
    }

    @Override
    public void onProgress(int taskId, int progress) {
    }

    @Override
    public void onSuccess(int taskId) {
    }

    @Override
    public void onError(int taskId, int code, String err) {
    }

    @Override
    public void onPause(int taskId) {
    }

    @Override
    public void onWait(int taskId) {
    }

    @Override
    public void onTaskChanged(BackgroundDownloadTask task) {
    }

    @Override
    public void onAllDone() {
    }
}
