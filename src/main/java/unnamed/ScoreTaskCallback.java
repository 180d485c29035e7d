/*
 * Builds the per-task status map for the score screen from the task reply. Each key in the
 * activity's task key list gets the reply's string for that key, or a fixed not-exists text when
 * the key is absent. The map, plus any signin object, goes to updateRewardItemsOf, and any parsing
 * failure is only printed.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.MyScoreActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScoreTaskCallback implements ApiResultCallback {

    private final MyScoreActivity activity;
    private final String source;

    public ScoreTaskCallback(MyScoreActivity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onResult(CallResult rs) {
        try {
            JSONObject data = (JSONObject) rs.data;

            // The map is replaced with a fresh HashMap on each reply, so statuses from an earlier
            // reply do not carry over.
            MyScoreActivity.setTaskStatus(activity, (Map<String, String>) null);
            MyScoreActivity.setTaskStatus(activity, new HashMap<String, String>());
            for (int i = 0; i < MyScoreActivity.getTaskKeys(activity).length; i++) {
                // Example: with keys a and b and a reply holding only a, a gets its value and b
                // gets the not-exists text.
                if (data.has(MyScoreActivity.getTaskKeys(activity)[i])) {
                    MyScoreActivity.getTaskStatus(activity).put(MyScoreActivity.getTaskKeys(activity)[i],
                            data.getString(MyScoreActivity.getTaskKeys(activity)[i]));
                } else {
                    MyScoreActivity.getTaskStatus(activity).put(MyScoreActivity.getTaskKeys(activity)[i],
                            "此任务不存在");
                }
            }

            MyScoreActivity.updateRewardItemsOf(activity, MyScoreActivity.getTaskStatus(activity),
                    data.has("signin") ? data.getJSONObject("signin") : null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
        // An error stays silent only when source is exactly pushcall; a null or any other source
        // shows a toast.
        if (TextUtils.isEmpty(source) || !source.equals("pushcall")) {
            Toast.makeText(activity, "请求失败 " + errmsg, Toast.LENGTH_SHORT).show();
        }
    }

}
