package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.ShareInviteDialogActivity;
import com.qihoo.freewifi.activity.WebActivity;

public class InviteRuleClickListener implements View.OnClickListener {
    final ShareInviteDialogActivity activity;

    public InviteRuleClickListener(ShareInviteDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the fixed invite reward rules page in WebActivity. This activity stays open and
        // its result is unchanged.
        WebActivity.showURL(activity, "http://portal.example/invite_rule.html", "邀请好友金币奖励规则", false);
    }
}
