/*
 * Opens the promo dialog's link, if it has one, in the in-app web screen, then closes the dialog
 * either way.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.freewifi.activity.DialogNotificationActivity;
import com.qihoo.freewifi.activity.WebActivity;

/**
 * The promo dialog's button: opens its link in the in-app browser and closes the dialog.
 */
public class DialogNotificationButtonListener implements View.OnClickListener {

    private final DialogNotificationActivity activity;

    public DialogNotificationButtonListener(DialogNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = DialogNotificationActivity.getUrl(activity);
        if (!TextUtils.isEmpty(url)) {
            String title = DialogNotificationActivity.getWebTitle(activity);
            WebActivity.show(activity, url, title == null ? "" : title);
        }
        // Runs whether or not a link was opened, so a promo without a URL still closes on the
        // button.
        DialogNotificationActivity.dismissDialog(activity);
    }
}
