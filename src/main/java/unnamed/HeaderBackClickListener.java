/*
 * Finishes the given BaseActivity on any click of the view it listens to.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.BaseActivity;

public class HeaderBackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    public HeaderBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
