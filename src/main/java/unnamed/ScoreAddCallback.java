/*
 * Applies a score award from the server. It adds the returned score to the stored account score,
 * shows and saves the total, notifies the lobby manager, opens the result screen with the raw
 * score text and refreshes the friend item.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.MyScoreActivity;
import com.qihoo.freewifi.account.activity.ScoreResultActivity;

import org.json.JSONObject;

public class ScoreAddCallback implements ApiResultCallback {

    private final MyScoreActivity activity;

    public ScoreAddCallback(MyScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CallResult rs) {
        JSONObject data = (JSONObject) rs.data;
        // A null payload changes nothing and opens no result screen.
        if (data != null) {
            String scoreStr = data.optString("score");
            // An empty or absent score counts as zero. For example, a stored 120 and "30" give 150
            // on screen.
            long scoreAdd = TextUtils.isEmpty(scoreStr) ? 0 : Long.valueOf(scoreStr);
            long score = scoreAdd + AccountManager.getInstance().loadAccount().getScore();
            MyScoreActivity.getAccountText(activity).setText(String.valueOf(score));
            // 数据本地更新
            AccountManager.getInstance().updateTimeCard(score);
            LobbyInfoManager.getInstance().onScoreAdded();

            ScoreResultActivity.start(activity, scoreStr);
            MyScoreActivity.refreshItemOf(activity, MyScoreActivity.getFriendItem(activity));
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
        Toast.makeText(activity, "请求失败 " + errmsg, Toast.LENGTH_SHORT).show();
    }

}
