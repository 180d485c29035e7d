/*
 * Handles the check-in request's result for the Mine fragment. On success it adds the day's reward
 * to the stored score, opens the score result screen, and shows the streak and tomorrow's reward.
 * It then swaps the sign button for the exchange button. On error it restores the button and the
 * previous tip text and shows a short toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.ScoreResultActivity;
import com.qihoo.freewifi.fragment.MineFragment;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;

import org.json.JSONObject;

public class CheckInCallback implements ApiResultCallback {
	final MineFragment fragment;

	public CheckInCallback(MineFragment mineFragment) {
		this.fragment=mineFragment;
	}
	@Override
	public void onSuccess(CallResult result) {
		Logger.d("Lobby",
				"data = " + result.data);
		if (result.isSuccess()) {
			JSONObject jsonData = null;
			// If data is not a JSONObject the cast fails silently and jsonData stays null, so only
			// the button swap below runs.
			try {
				jsonData = (JSONObject) result.data;
			} catch (Exception e) {
			}

			if (jsonData != null) {
				String scoreOfToday = jsonData.optString("score_add");
				String scoreOfTomorrow = jsonData.optString("next_score");
				int addignScore = Util.getInt(scoreOfToday);
				// The new total is the earned amount plus the current account score, e.g.
				// score_add "5" with a score of 120 passes 125.
				AccountManager.getInstance().updateTimeCard(
						addignScore + (int) (AccountManager.getInstance().loadAccount().getScore()));

				ScoreResultActivity.start(fragment.getActivity(), scoreOfToday);
				MineFragment.getCheckTipText(this.fragment).setText(
						"已连签 " + jsonData.optString("day") + " 天，明天签到送 "
								+ scoreOfTomorrow + " 金币");
				LobbyInfoManager.getInstance().setNextScore(Util.getInt(scoreOfTomorrow));
			}
			// Runs for every successful result, even without JSON data, so a successful call
			// always hides the sign button.
			MineFragment.getCheckTipText(this.fragment).setTextColor(
					0xff888999);
			MineFragment.getSignButton(this.fragment).setClickable(false);
			MineFragment.getSignButton(this.fragment).setVisibility(View.GONE);
			MineFragment.getExchangeButton(this.fragment).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onError(int errno, String errmsg) {
		MineFragment.getSignButton(this.fragment).setClickable(true);
		MineFragment.getSignButton(this.fragment).setVisibility(View.VISIBLE);
		// The tip view's tag holds the text to restore; it is applied only when the tag is a
		// String, otherwise the current text stays.
		Object checkTipTextTag = MineFragment.getCheckTipText(this.fragment).getTag();
		if (checkTipTextTag instanceof String) {
			MineFragment.getCheckTipText(this.fragment).setText((String) checkTipTextTag);
		}
		ToastUtil.show(fragment.getActivity(), "签到失败", Toast.LENGTH_SHORT);

	}
}
