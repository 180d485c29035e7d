/*
 * Click handler that calls disconnect on the existing WifiConnectionManager instance, whichever
 * view was clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.OptionTimerCardFragment;

public class OptionTimerCardClickListener implements View.OnClickListener {
    final OptionTimerCardFragment fragment;

    public OptionTimerCardClickListener(OptionTimerCardFragment parent) {
        this.fragment = parent;
    }

    public void onClick(View view) {
        WifiConnectionManager.getExistingInstance().disconnect();
    }
}
