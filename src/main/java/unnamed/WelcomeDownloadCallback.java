package unnamed;

import com.qihoo.freewifi.Application;

final class WelcomeDownloadCallback implements DownloadListener5 {
	@Override
	public void onAdded(DownloadTask3 task) {
	}
	@Override
	public void onPending(int taskId) {
	}
	@Override
	public void onPaused(int taskId) {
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
	public void onFinished(int taskId) {
		WelcomeUtils.cancelDownload(taskId);
	}
}
