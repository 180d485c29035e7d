package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.DialogNotificationWebViewActivity;

/**
 * A tap on the dimmed area around the promo web dialog closes it.
 */
public class WebViewDismissClickListener implements View.OnClickListener {

    private final DialogNotificationWebViewActivity activity;

    public WebViewDismissClickListener(DialogNotificationWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogNotificationWebViewActivity.dismissDialog(activity);
    }
}
