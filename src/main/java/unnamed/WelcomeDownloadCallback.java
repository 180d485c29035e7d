/*
 * Shared listener for welcome-image downloads. Only failure and completion do anything: both
 * detach this listener from the task, and failure also raises the update error counter.
 */
package unnamed;

import com.qihoo.freewifi.Application;

final class WelcomeDownloadCallback implements DownloadListener5 {
	@Override
	public void onTaskChanged(DownloadTask3 task) {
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
