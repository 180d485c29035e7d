package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.ShareInviteDialogActivitySimple;

public class SimpleInviteCloseClickListener implements View.OnClickListener {
    final ShareInviteDialogActivitySimple activity;

    public SimpleInviteCloseClickListener(ShareInviteDialogActivitySimple activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // 0 equals Activity.RESULT_CANCELED, so closing reports the same result as the cancel
        // button.
        this.activity.setResult(0);
        this.activity.finish();
    }
}
