/*
 * On click, sets the feedback content field's hint from a string resource and makes the contact
 * field focusable before asking it for focus.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.FeedbackActivity;
import com.wifi.wn.R;

public class FeedbackHintListener implements View.OnClickListener {

    final FeedbackActivity activity;

    public FeedbackHintListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedbackActivity.getContentEdit(activity).setHint(R.string.txt_feedback_tip);
        // Both focusable flags are set before requestFocus, which has no effect on a view that
        // cannot take focus.
        FeedbackActivity.getContactEdit(activity).setFocusable(true); 
        FeedbackActivity.getContactEdit(activity).setFocusableInTouchMode(true); 
        FeedbackActivity.getContactEdit(activity).requestFocus();
    }

}
