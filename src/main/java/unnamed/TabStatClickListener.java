/*
 * Reports a statistics event with code 308 when a tab button is clicked, using value 1, 2 or 3 for
 * the nearby, lobby and mine tabs; clicks on any other view send nothing.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.BaseTabActivity;
import com.wifi.wn.R;

public class TabStatClickListener implements View.OnClickListener {

    final BaseTabActivity activity;

    public TabStatClickListener(BaseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.nearby == id) {
            StatReporter.report("308", "1", "");
        } else if (R.id.lobby == id) {
            StatReporter.report("308", "2", "");
        } else if (R.id.mine == id) {
            StatReporter.report("308", "3", "");
        }
    }
}
