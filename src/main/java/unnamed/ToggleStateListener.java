package unnamed;

import com.qihoo.freewifi.fragment.ConnectFragment;
import com.qihoo.freewifi.widget.MySlipSwitch;

/**
 * The header's Wi-Fi switch: turns Wi-Fi on or off. The list follows when the service reports
 * the new state.
 */
public class ToggleStateListener implements MySlipSwitch.OnSwitchListener {
    final ConnectFragment fragment;

    public ToggleStateListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwitched(boolean on) {
        WifiConnectionManager manager = ConnectFragment.accessWifiManager(this.fragment);
        if (manager != null && manager.isEnabled() != on) {
            if (on) {
                ConnectFragment.accessShowOpeningState(this.fragment);
            }
            manager.setWifiEnabled(on);
        }
    }
}
