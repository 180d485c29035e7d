package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.qihoo.freewifi.activity.MapActivity;

/**
 * Connectivity changes for the nearby map: when the device is back online, the offline panel is
 * cleared and the points are fetched if the map has none yet.
 */
public class MapConnectivityReceiver extends BroadcastReceiver {
    final MapActivity activity;

    public MapConnectivityReceiver(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && NetworkUtil.isNetworkConnected(context) && !activity.isFinishing()
                && activity.freeApList.isEmpty()) {
            MapActivity.setEmptyState(activity, "", "", "");
            MapActivity.fetchNearbyAps(activity);
        }
    }
}
