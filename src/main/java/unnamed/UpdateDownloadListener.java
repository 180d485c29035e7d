/*
 * Download listener for update packages. Success and error both clear the downloader's in-progress
 * mark. Success installs only when the static isDownloading flag is set, and error shows its
 * message only for a user-started check; the other callbacks do nothing.
 */
package unnamed;

import com.qihoo.freewifi.utils.Util;

class UpdateDownloadListener implements TaskListener {

    final UpdateManager manager;

    UpdateDownloadListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(int taskId) {
        manager.downloader.clearDownloading();
        // Clearing the flag first means a second success callback does not install again.
        if (UpdateManager.isDownloading) {
            UpdateManager.isDownloading = false;
            manager.installIfPresent(manager.updateInfo);
        }
    }

    @Override
    public void onAllDone() {
    }

    @Override
    public void onStart(int appId) {

    }

    @Override
    public void onError(int appId, int result, String message) {
        manager.downloader.clearDownloading();
        // 321: check started by the user
        if (321 == manager.source) {
            Util.showToast(manager.context, message);
        }
    }

    @Override
    public void onProgress(int appId, int progress) {

    }

    @Override
    public void onWait(int appId) {

    }

    @Override
    public void onPause(int appId) {
    }

    @Override
    public void onTaskChanged(BackgroundDownloadTask task) {

    }

}
