/*
 * Watches the cloud-file downloads queued by WelcomeUtils.downloadCloudFile through one shared
 * instance held there. Only an error or a finish triggers any action: both detach the listener
 * from the task through WelcomeUtils.cancelDownload, and an error also adds one to the stored
 * update error counter.
 */
package unnamed;

import com.qihoo.freewifi.Application;

final class WelcomeDownloadCallback implements BackgroundDownloadListener {
	@Override
	public void onTaskChanged(BackgroundDownloadTask task) {
	}
	@Override
	public void onWait(int taskId) {
	}
	@Override
	public void onStart(int taskId) {
	}
	@Override
	public void onError(int taskId, int err, String failMsg) {
		WelcomeUtils.increaseUpdateErrorTimes(Application.getInstance().getApplicationContext());
		WelcomeUtils.cancelDownload(taskId);
	}
	@Override
	public void onProgress(int taskId, int percent) {
	}
	@Override
	public void onFinish(int taskId) {
		WelcomeUtils.cancelDownload(taskId);
	}
}
