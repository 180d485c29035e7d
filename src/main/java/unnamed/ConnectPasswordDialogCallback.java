package unnamed;

import com.qihoo.freewifi.activity.CrackActivity;
import com.qihoo.freewifi.fragment.ConnectFragment;
import com.qihoo.freewifi.wifi.AccessPoint;

/**
 * Result of ConnectFragment's password dialog: the point now carries the typed password and is
 * connected; "try your luck" opens the search for a shared password of the point.
 */
public class ConnectPasswordDialogCallback implements AccessPointCallback {
    final ConnectFragment fragment;

    public ConnectPasswordDialogCallback(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAccessPointConnected(AccessPoint accessPoint) {
        if (accessPoint != null && this.fragment.getActivity() != null) {
            ConnectFragment.accessWifiManager(this.fragment).connectWithPrompts(this.fragment.getActivity(), accessPoint);
        }
    }

    @Override
    public void onAccessPointFailed(AccessPoint accessPoint) {
        if (this.fragment.getActivity() != null) {
            CrackActivity.start(this.fragment.getActivity(), accessPoint);
        }
    }
}
