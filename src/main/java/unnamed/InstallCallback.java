/*
 * Install progress events; InstallCallbackImpl turns each one into a numbered state.
 */
package unnamed;

public interface InstallCallback {
    public void onInstall(DownloadTask task);

    public void onInstalling(DownloadTask task);

    public void onInstallFinished(DownloadTask task);
}
