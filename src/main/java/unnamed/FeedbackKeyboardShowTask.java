/*
 * Timer job that opens the soft keyboard for the feedback screen's contact field.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.qihoo.freewifi.activity.FeedbackActivity;

import java.util.TimerTask;

public class FeedbackKeyboardShowTask extends TimerTask {

    final FeedbackActivity activity;

    public FeedbackKeyboardShowTask(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Exceptions are swallowed because an exception escaping a TimerTask's run would end the
        // Timer's thread.
        try {
            InputMethodManager manager = (InputMethodManager) FeedbackActivity.getContactEdit(activity).getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(
                    FeedbackActivity.getContactEdit(activity), 0
            );
        }
        catch (Exception e) {
        }        
    }

}
