/*
 * Saves the one-key-connect switch state to the application-wide boolean preference
 * "show_notice_one_key_connect" on each change; the activity reference is not read here.
 */
package unnamed;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.NoticeSettingActivity;

public class OneKeyConnectSwitchListener implements SwitchChangeListener {

    final NoticeSettingActivity activity;
    
    public OneKeyConnectSwitchListener(NoticeSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSwitchChanged(boolean open) {
        PrefsUtil.putBoolean(Application.getInstance(), "show_notice_one_key_connect",open);
    }

}
