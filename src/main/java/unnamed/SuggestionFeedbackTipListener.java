/*
 * Click handler for one feedback choice: it sets the content field's hint to the feedback tip,
 * makes the contact field focusable, and moves focus there.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.FeedbackActivity;
import com.wifi.wn.R;

public class SuggestionFeedbackTipListener implements View.OnClickListener {

    final FeedbackActivity activity;

    public SuggestionFeedbackTipListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedbackActivity.getContentEdit(activity).setHint(R.string.txt_feedback_tip);
        // Focusability must be enabled before requestFocus, or the contact field cannot take
        // focus.
        FeedbackActivity.getContactEdit(activity).setFocusable(true);
        FeedbackActivity.getContactEdit(activity).setFocusableInTouchMode(true);
        FeedbackActivity.getContactEdit(activity).requestFocus();                    
    }

}
