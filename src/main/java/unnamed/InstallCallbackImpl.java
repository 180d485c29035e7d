/*
 * Adapts install-helper events to ApullDownloadManager states: onInstall becomes 9, onInstalling
 * 10 and onInstallFinished 12, each sent through notifyStatusChange so the record and the views
 * are updated.
 */
package unnamed;

class InstallCallbackImpl implements InstallCallback {
    final ApullDownloadManager manager;

    InstallCallbackImpl(ApullDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInstall(DownloadTask info) {
        this.manager.notifyStatusChange(9, info);
    }

    @Override
    public void onInstalling(DownloadTask info) {
        this.manager.notifyStatusChange(10, info);
    }

    @Override
    public void onInstallFinished(DownloadTask info) {
        this.manager.notifyStatusChange(12, info);
    }
}
