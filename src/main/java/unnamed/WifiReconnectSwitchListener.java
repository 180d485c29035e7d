package unnamed;

import com.qihoo.freewifi.activity.WiFiSettingActivity;

public class WifiReconnectSwitchListener implements SwitchToggleListener {
    final WiFiSettingActivity activity;

    public WifiReconnectSwitchListener(WiFiSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        // Only persists the state under "wifi_default_reconnect". Nothing else reacts here.
        PrefsUtil.putBoolean(this.activity, "wifi_default_reconnect", on);
    }
}
