/*
 * Second step after phone registration: reads the awarded score from the task reply, adds it to
 * the stored account score, and writes the total to the activity's text view and the local store.
 * It reaches the activity only through the ScoreRegisterCallback that created it.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.MyScoreActivity;

import org.json.JSONObject;

class ScoreQueryCallback implements ApiResultCallback {
    private final ScoreRegisterCallback parent;

    ScoreQueryCallback(ScoreRegisterCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(CallResult rs) {
        JSONObject data = null;
        try {
            // A payload that is not a JSONObject leaves data null, so nothing is updated.
            data = (JSONObject) rs.data;
        } catch (Exception e) {
        }

        if (data != null) {
            String scoreStr = data.optString("score");
            // An empty score adds zero, so the stored score is shown and saved unchanged.
            long scoreAdd = TextUtils.isEmpty(scoreStr) ? 0 : Long.valueOf(scoreStr);
            long score = scoreAdd + AccountManager.getInstance().loadAccount().getScore();

            MyScoreActivity.getAccountText(parent.activity).setText(String.valueOf(score));
            // 数据本地更新
            AccountManager.getInstance().updateTimeCard(score);
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
        Toast.makeText(parent.activity, "请求失败 " + errmsg, Toast.LENGTH_SHORT).show();
    }
}
