/*
 * Updates the promo web dialog's loading indicator from messages handled on the looper given to
 * it. It reaches the activity's loading layout and text through static accessors.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.qihoo.freewifi.activity.DialogNotificationWebViewActivity;
import com.wifi.wn.R;

/**
 * Loading state of the promo web dialog: 101 load started (loading layout shown), 102 progress
 * (arg1 percent in the loading text), 103 load finished (loading layout hidden).
 */
public class WebViewNotificationHandler extends Handler {

    private final DialogNotificationWebViewActivity activity;

    public WebViewNotificationHandler(DialogNotificationWebViewActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the activity starts finishing are dropped, so late load
        // events never touch its views.
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 101:
                DialogNotificationWebViewActivity.getLoadingLayout(activity).setVisibility(View.VISIBLE);
                break;
            case 102:
                // Progress below 1 is shown as 1, so a first report of 0 reads as 1 percent. A
                // report of 100 or more also hides the layout, just as 103 does.
                DialogNotificationWebViewActivity.getLoadingText(activity).setText(
                        activity.getString(R.string.auto_connect_webview_loading_progress, Math.max(1, msg.arg1)));
                if (msg.arg1 >= 100) {
                    DialogNotificationWebViewActivity.getLoadingLayout(activity).setVisibility(View.GONE);
                }
                break;
            case 103:
                DialogNotificationWebViewActivity.getLoadingLayout(activity).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
