/*
 * Click handler that swaps the content field's hint for the shared-Wi-Fi cancel tip and focuses
 * that field. focusableInTouchMode is set so that requestFocus also works in touch mode.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.FeedbackActivity;
import com.wifi.wn.R;

public class SharedWifiTipClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    public SharedWifiTipClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedbackActivity.getContentEdit(activity).setHint(R.string.cancel_sharedwifi_tip);
        FeedbackActivity.getContentEdit(activity).setFocusable(true);
        FeedbackActivity.getContentEdit(activity).setFocusableInTouchMode(true);
        FeedbackActivity.getContentEdit(activity).requestFocus();                    
    }

}
