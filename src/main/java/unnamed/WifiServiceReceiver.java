/*
 * Handles system broadcasts for WifiService. A package install refreshes the system-app flag. A
 * connectivity change that reports a connected network runs the connect handling, the network
 * check and the config sync. Screen off and screen on pause and resume scanning.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.qihoo.freewifi.service.WifiService;
import com.qihoo.freewifi.utils.Logger;

public class WifiServiceReceiver extends BroadcastReceiver {
    final WifiService service;

    public WifiServiceReceiver(WifiService obj) {
        service = obj;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            boolean isSystemApp = PhoneInfoUtils.isSystemApp(context);
            WifiService.setSystemApp(service, isSystemApp);
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            Logger.d(WifiService.getTag(), "network changed");
            // "networkInfo" is the key of the platform's connectivity extra. When it is absent or
            // the network is not connected, nothing happens.
            NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");
            if (networkInfo != null && networkInfo.isConnected()) {
                WifiService.onNetworkConnected(service, context);
                WifiService.checkNetwork(service);
                ConfigManager.startSync();
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            Logger.d(WifiService.getTag(), "screen off, pause scan");
            // Removing pending 360 messages stops the scan timer that WifiServiceHandler runs; the
            // screen-on branch resumes scanning through startScan.
            WifiService.getHandler(service)
                .removeMessages(360);
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            Logger.d(WifiService.getTag(), "screen on, resume scan");
            WifiService.getCallbacks(service).onScreenOn();
            WifiService.startScan(service);
            WifiService.checkNetwork(service);
            FriendPullManager.loadAndActivate(context);
        }
    }
}
