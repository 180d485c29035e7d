package unnamed;

/**
 * Events of one BackgroundDownloadTask, called on the download thread. A listener overrides the events it
 * needs; a finished download reaches onFinish, which by default passes it on to onSuccess.
 */
public interface BackgroundDownloadListener {

    default void onStart(int taskId) {
    }

    default void onProgress(int taskId, int progress) {
    }

    default void onFinish(int taskId) {
        onSuccess(taskId);
    }

    default void onSuccess(int taskId) {
    }

    void onError(int taskId, int errorCode, String errorMsg);

    default void onWait(int taskId) {
    }

    default void onTaskChanged(BackgroundDownloadTask task) {
    }
}
