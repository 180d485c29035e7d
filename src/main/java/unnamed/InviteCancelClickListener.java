package unnamed;

import android.app.Activity;
import android.view.View;

import com.qihoo.freewifi.activity.ShareInviteDialogActivity;

public class InviteCancelClickListener implements View.OnClickListener {
    final ShareInviteDialogActivity activity;

    public InviteCancelClickListener(ShareInviteDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result must be set before finish() for the caller to receive RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
