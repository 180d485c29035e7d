package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.activity.SettingActivity;
import com.qihoo.freewifi.activity.WiFiSettingActivity;
import com.qihoo.freewifi.view.SimpleListCheck;

public class FloaterSwitchListener implements SwitchToggleListener {
    final WiFiSettingActivity activity;
    final SimpleListCheck check;

    public FloaterSwitchListener(WiFiSettingActivity activity, SimpleListCheck check) {
        this.activity = activity;
        this.check = check;
    }

    @Override
    public void onToggle(boolean on) {
        boolean checked = true;
        // The one-time tip dialog shows only when switching on, when the named system property is
        // non-empty, and when the tip flag is still false; setting the flag before showing keeps
        // it from appearing again.
        if (on && !TextUtils.isEmpty(SettingActivity.getSystemProperty("ro.miui.ui.version.name")) && !PrefsUtil.getBoolean(this.activity, "miui_tip", false)) {
            PrefsUtil.putBoolean(this.activity, "miui_tip", true);
            DialogHelper.showGravity(this.activity, new MiuiTipDialogClickListener(this));
        }
        PrefsUtil.putBoolean(this.activity, "show_floater_switch", on);
        // The box state is read back from preferences rather than taken from the argument, so it
        // is false when the key is missing or stored false.
        if (!PrefsUtil.contains(this.activity, "show_floater_switch") || !PrefsUtil.getBoolean(this.activity, "show_floater_switch", false)) {
            checked = false;
        }
        this.check.setChecked(checked);
        if (checked) {
            WifiConnectionManager.getExistingInstance().reconnectService();
        }
    }
}
