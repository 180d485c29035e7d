/*
 * On the share-success broadcast, runs the score-earning task with the callback that
 * MyScoreActivity supplies.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.freewifi.account.activity.MyScoreActivity;

public class ShareSuccessReceiver extends BroadcastReceiver {

    private final MyScoreActivity activity;

    public ShareSuccessReceiver(MyScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is on the left, so a null action simply fails the check. Other actions are
        // ignored.
        if ("share_success_action".equals(intent.getAction())) {
            // 调用"增加积分任务"
            ApiClient.queryTid("9334e8c2c29bd3f2e2b173c4887724ec", MyScoreActivity.getCallbackListener(activity));
        }
    }

}
