/*
 * Passes Wi-Fi events to a ConnectFragment, mostly by refreshing its access point list through the
 * fragment's static access helpers. State changes and service readiness call refreshList directly,
 * while list, disconnect and scan events go through accessRefreshWifiList. A connection failure
 * leads to an auth error prompt, a toast of the failure message, or nothing. Numeric network
 * events switch the fragment's Wi-Fi display state.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.fragment.ConnectFragment;
import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.wifi.AccessPoint;

public class ConnectFragmentWifiListener implements WifiStateListener {
    final ConnectFragment fragment;

    public ConnectFragmentWifiListener(ConnectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(WifiState state) {
        if(state != WifiState.CONNECTED && state == WifiState.CONNECTING) {
        }

        // Every state except IDLE dismisses any auth error prompt before the list refresh.
        if(state != WifiState.IDLE) {
            ConnectFragment.accessDismissAuthError(this.fragment);
        }

        this.fragment.refreshList();
    }

    @Override
    public void onListChanged() {
        Logger.d(ConnectFragment.getLogTag(), "onScaned start");
        ConnectFragment.accessRefreshWifiList(this.fragment);
    }

    @Override
    public void onDisconnected() {
        Logger.d(ConnectFragment.getLogTag(), "onRSSIChanged start");
        ConnectFragment.accessRefreshWifiList(this.fragment);
    }

    @Override
    public void onScanFinished() {
        Logger.d(ConnectFragment.getLogTag(), "onWiFiListInnerDataChanged start");
        ConnectFragment.accessRefreshWifiList(this.fragment);
    }

    @Override
    public void onServiceReady() {
        // The disabled state is synced with the Wi-Fi manager's isEnabled before the first refresh
        // once the service is ready.
        ConnectFragment.accessSetDisabledState(this.fragment, ConnectFragment.accessWifiManager(this.fragment).isEnabled());
        this.fragment.refreshList();
    }

    @Override
    public void onConnectFailed(AccessPoint point, NBFailReason reason) {
        if(!MobileDataUtil.isNetworkAvailable(this.fragment.getActivity())) {
        }

        // Failures are ignored for a null point, a point whose password came from
        // PasswordSource.CRACK, or one with collectConnectType 6.
        if(point != null && PasswordSource.CRACK != point.passwordFrom() && 6 != point.collectConnectType) {
            // With errnoDetail 15, the auth error is shown only for points that need a password,
            // and shared points also get a toast of a non-empty errmsg. Any other code only toasts
            // a non-empty errmsg.
            if(reason.errnoDetail == 15) {
                if(!point.isNoPassword()) {
                    ConnectFragment.accessShowAuthError(this.fragment, point);
                }

                if(point.shared() && !TextUtils.isEmpty(reason.getErrmsg())) {
                    Toast.makeText(this.fragment.getActivity(), reason.getErrmsg(), Toast.LENGTH_LONG).show();
                }
            }
            else if(!TextUtils.isEmpty(reason.getErrmsg())) {
                Toast.makeText(this.fragment.getActivity(), reason.getErrmsg(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onNetworkEvent(int event) {
        // Events 0 to 3 each map to one fragment display call, and any other value does nothing.
        if(event == 2) {
            ConnectFragment.accessShowOpeningState(this.fragment);
        }
        else if(event == 3) {
            ConnectFragment.accessShowWifiEnabled(this.fragment);
        }
        else if(event == 0) {
            ConnectFragment.accessShowWifiDisabling(this.fragment);
        }
        else if(event == 1) {
            ConnectFragment.accessShowWifiDisabled(this.fragment);
        }
    }
}
