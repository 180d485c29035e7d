package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.freewifi.activity.DialogNotificationWebViewActivity;
import com.qihoo.freewifi.activity.WebActivity;
import com.wifi.wn.R;

/**
 * Buttons of the promo web dialog: ok opens the target url in the in-app browser, close (and ok)
 * closes the dialog.
 */
public class WebViewButtonClickListener implements View.OnClickListener {

    private final DialogNotificationWebViewActivity activity;

    public WebViewButtonClickListener(DialogNotificationWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.auto_connect_btn_ok) {
            String url = DialogNotificationWebViewActivity.getTargetUrl(activity);
            if (!TextUtils.isEmpty(url)) {
                WebActivity.show(activity, url, "");
            }
        }
        DialogNotificationWebViewActivity.dismissDialog(activity);
    }
}
