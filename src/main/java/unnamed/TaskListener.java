package unnamed;

/**
 * BackgroundDownloadManager delivers these callbacks through dispatchMessage on the main thread.
 */
public interface TaskListener {
    void onStart(int taskId);

    void onProgress(int taskId, int progress);

    void onSuccess(int taskId);

    void onError(int taskId, int code, String err);

    void onPause(int taskId);

    void onWait(int taskId);

    void onTaskChanged(BackgroundDownloadTask task);

    void onAllDone();
}
