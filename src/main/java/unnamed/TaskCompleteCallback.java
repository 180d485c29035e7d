/*
 * Ends the identity-check flow after the points task call. On a reply it adds the returned score
 * to the stored score and saves it. On either a reply or an error it sets RESULT_OK and finishes
 * the web client's activity, which it reaches through the parent AuthenticateCallback.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.qihoo.freewifi.account.activity.AccountWebActivity;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;

import org.json.JSONObject;

/**
 * "增加积分任务"成功通知
 *
 */
class TaskCompleteCallback implements ApiResultCallback {
	final AuthenticateCallback parent;

	TaskCompleteCallback(AuthenticateCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(CallResult rs) {

		JSONObject data = null;
		try {
			data = (JSONObject) rs.data;
		} catch (Exception e) {
		}

		Logger.e(AccountWebActivity.getTag(),
				"TaskComplete onSuccess : " + data);
		// Only the local store is updated here and no view changes; an empty score adds zero.
		if (data != null) {
			String scoreStr = data.optString("score");
			long scoreAdd = TextUtils.isEmpty(scoreStr) ? 0 : Long
					.valueOf(scoreStr);
			long score = scoreAdd
					+ AccountManager.getInstance().loadAccount().getScore();
			// 数据本地更新
			AccountManager.getInstance().updateTimeCard(score);
		}

		parent.webClient.activity.setResult(Activity.RESULT_OK);
		parent.webClient.activity.finish();
	}

	@Override
	public void onError(int errno, String errmsg) {
		Util.showToast(parent.webClient.activity, "请求错误：" + errmsg);
		Logger.e(AccountWebActivity.getTag(), "TaskComplete onError"
				+ " errno: " + errno + " errmsg: " + errmsg);
		// An error still returns RESULT_OK, so the calling screen sees the same result as on
		// success.
		parent.webClient.activity.setResult(Activity.RESULT_OK);
		parent.webClient.activity.finish();
	}

}
