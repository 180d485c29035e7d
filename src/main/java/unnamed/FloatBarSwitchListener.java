/*
 * Saves the float-bar switch state to the application-wide boolean preference
 * "show_notice_float_bar_switch" on each change; the activity reference is kept but not read here.
 */
package unnamed;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.NoticeSettingActivity;

public class FloatBarSwitchListener implements SwitchChangeListener {
    final NoticeSettingActivity activity;
    
    public FloatBarSwitchListener(NoticeSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSwitchChanged(boolean open) {
        PrefsUtil.putBoolean(Application.getInstance(), "show_notice_float_bar_switch",open);
    }

}
