package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the connectivity broadcast for the stats SDK and passes each change on to the
 * registered listeners. The receiver is registered while at least one listener is.
 */
public class NetworkStateMonitor extends BroadcastReceiver {

    private static final List<NetworkStateListener> listeners = new ArrayList<NetworkStateListener>();
    private static NetworkStateMonitor receiver;

    public static synchronized void register(Context context, NetworkStateListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (receiver == null) {
            receiver = new NetworkStateMonitor();
            context.getApplicationContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void unregister(Context context, NetworkStateListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && receiver != null) {
            try {
                context.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                // already unregistered
            }
            receiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            connected = info != null && info.isConnected();
        } catch (Exception e) {
            // no permission or no service: treated as not connected
        }
        List<NetworkStateListener> copy;
        synchronized (NetworkStateMonitor.class) {
            copy = new ArrayList<NetworkStateListener>(listeners);
        }
        for (NetworkStateListener listener : copy) {
            listener.onNetworkStateChanged(connected);
        }
    }
}
