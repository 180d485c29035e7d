package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.ShareInviteDialogActivity;

public class InviteCloseClickListener implements View.OnClickListener {
    final ShareInviteDialogActivity activity;

    public InviteCloseClickListener(ShareInviteDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // 0 equals Activity.RESULT_CANCELED, so closing reports the same result as cancel.
        this.activity.setResult(0);
        this.activity.finish();
    }
}
