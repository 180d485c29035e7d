package unnamed;

import android.app.Activity;
import android.view.View;

import com.qihoo.freewifi.activity.ShareInviteDialogActivitySimple;

public class SimpleInviteCancelClickListener implements View.OnClickListener {
    final ShareInviteDialogActivitySimple activity;

    public SimpleInviteCancelClickListener(ShareInviteDialogActivitySimple activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The result must be set before finish() so the caller receives RESULT_CANCELED for this
        // dialog.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
