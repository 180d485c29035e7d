/*
 * Handles the sign-in reply. On success it adds score_add to the stored score, saves and shows the
 * total, records next_score with the lobby manager, opens the result screen, and sets the register
 * item's score and next-day text. Whatever the result, it then re-enables the menu config and
 * writes it back.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.MyScoreActivity;
import com.qihoo.freewifi.account.activity.ScoreResultActivity;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;

import org.json.JSONObject;

/**
 * 签到回调
 */
public class SigninCallback implements ApiResultCallback {

	private final MyScoreActivity activity;

	public SigninCallback(MyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(CallResult rs) {

		Logger.d("Lobby", "data = " + rs.data);

		// A reply that is not a success changes no score, but the menu is still re-enabled below.
		if (rs.isSuccess()) {
			JSONObject data = null;
			try {
				data = (JSONObject) rs.data;
			} catch (Exception e) {
			}

			if (data != null) {
				String scoreStr = data.optString("score_add");
				String nextScore = data.optString("next_score");

				// An empty score_add counts as zero; a stored 200 with "10" shows 210.
				long scoreAdd = TextUtils.isEmpty(scoreStr) ? 0 : Long
						.valueOf(scoreStr);
				long score = scoreAdd
						+ AccountManager.getInstance().loadAccount().getScore();

				MyScoreActivity.getAccountText(activity).setText(
						String.valueOf(score));
				// 数据本地更新
				AccountManager.getInstance().updateTimeCard(score);

				LobbyInfoManager.getInstance().setNextScore(Util.getInt(nextScore));

				ScoreResultActivity.start(activity, scoreStr);

				MyScoreActivity.getRegisterItem(activity).getScoreView()
						.setText(nextScore);
				MyScoreActivity
						.getRegisterItem(activity)
						.getDescView()
						.setText("明天再来送" + nextScore
								+ "金币");
			}
			// Runs on every success, even when the payload was null.
			MyScoreActivity.refreshItemOf(activity,
					MyScoreActivity.getRegisterItem(activity));
		}
		MenuConfig menu = LobbyInfoManager.getInstance().getMenuConfig();
		menu.enabled = true;
		LobbyInfoManager.getInstance().setMenuConfig(menu);
	}

	@Override
	public void onError(int errno, String errmsg) {
		// An error only shows a toast and leaves the menu config as it was.
		ToastUtil.show(activity, "签到失败", Toast.LENGTH_SHORT);
	};
}
