/*
 * Listens for connectivity broadcasts for the detail fragment. While the fragment is locating, it
 * restarts location updates once the reported network is connected. Broadcasts with other actions,
 * or ones that arrive while the fragment is not locating, are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qihoo.freewifi.fragment.AccessPointDetailFragment;

public class ConnectivityReceiver extends BroadcastReceiver {

    final AccessPointDetailFragment fragment;

    public ConnectivityReceiver(AccessPointDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // isLocating is checked first, so the intent is only read while a location request is
        // active.
        if (AccessPointDetailFragment.isLocating(fragment) && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (info.isConnected()) {
                // Same request, with 2000, that ApDetailWifiStateListener makes on CONNECTED.
                AccessPointDetailFragment.requestLocationUpdates(fragment, 2000L, fragment);
            }
        }
    }
}
