/*
 * Logs whether the jump report posted by WelcomeUtils.reportJump succeeded or failed, with the
 * error number and message on failure.
 */
package unnamed;

import com.qihoo.freewifi.utils.Logger;

final class JumpCallback implements ApiResultCallback {
	@Override
	public void onSuccess(CallResult result) {
		Logger.e("WelcomeUtils", "JumpByUrl jump onSuccess");
	}
	@Override
	public void onError(int errno, String errorMsg) {
		Logger.e("WelcomeUtils", "JumpByUrl jump onError : " + errno + "," + errorMsg);
	}
}
