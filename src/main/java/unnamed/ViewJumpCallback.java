/*
 * Logs whether the view report posted by WelcomeUtils.reportOpenScreen succeeded or failed, with
 * the error number and message on failure.
 */
package unnamed;

import com.qihoo.freewifi.utils.Logger;

final class ViewJumpCallback implements ApiResultCallback {
	@Override
	public void onSuccess(CallResult result) {
		Logger.e("WelcomeUtils", "JumpByUrl view onSuccess");
	}
	@Override
	public void onError(int errno, String errorMsg) {
		Logger.e("WelcomeUtils", "JumpByUrl view onError : " + errno + "," + errorMsg);
	}
}
