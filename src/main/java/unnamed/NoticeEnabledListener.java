/*
 * Saves the notice switch's new state to the application-wide boolean preference "show_notice" on
 * each change; the stored activity reference is not read here.
 */
package unnamed;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.NoticeSettingActivity;

public class NoticeEnabledListener implements SwitchChangeListener {

    final NoticeSettingActivity activity;
    
    public NoticeEnabledListener(NoticeSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSwitchChanged(boolean enabled) {
        PrefsUtil.putBoolean(Application.getInstance(), "show_notice", enabled);
    }

}
