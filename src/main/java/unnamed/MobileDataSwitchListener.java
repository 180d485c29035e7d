package unnamed;

import com.qihoo.freewifi.activity.WiFiSettingActivity;

public class MobileDataSwitchListener implements SwitchToggleListener {
    final WiFiSettingActivity activity;

    public MobileDataSwitchListener(WiFiSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        // Only persists the state under "switch_mobiledata". Nothing else reacts here.
        PrefsUtil.putBoolean(this.activity, "switch_mobiledata", on);
    }
}
