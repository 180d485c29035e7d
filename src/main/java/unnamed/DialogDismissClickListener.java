package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.DialogNotificationActivity;

/**
 * A tap on the dimmed area around the promo dialog closes it.
 */
public class DialogDismissClickListener implements View.OnClickListener {

    private final DialogNotificationActivity activity;

    public DialogDismissClickListener(DialogNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogNotificationActivity.dismissDialog(activity);
    }
}
