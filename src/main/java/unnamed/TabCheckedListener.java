/*
 * Forwards tab changes from a RadioGroup to BaseTabActivity.onTabChecked, then invalidates the
 * activity's tab container so that it is redrawn after the switch.
 */
package unnamed;

import android.widget.RadioGroup;

import com.qihoo.freewifi.activity.BaseTabActivity;

public class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final BaseTabActivity activity;

    public TabCheckedListener(BaseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        this.activity.onTabChecked(radioGroup, checkedId);
        BaseTabActivity.getTabContainer(this.activity).invalidate();
    }
}
