/*
 * Lazily created singleton that initialises the shared helpers with a context, starts a Wi-Fi scan
 * and registers one ServiceReceiver for both Wi-Fi network state and connectivity change
 * broadcasts. stop unregisters the receiver that start created. Any failure in stop is logged and
 * swallowed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

public final class HotspotLoginService {
    private static HotspotLoginService instance;
    private static Context context;
    private static WifiHelper wifiHelper;
    private BroadcastReceiver receiver = null;


    public static HotspotLoginService getInstance() {
        if (instance == null) {
            instance = new HotspotLoginService();
        }
        return instance;
    }

    public final void start(final Context context) {
        PrefsHolder.init(context);
        // WifiHelper.getInstance below returns null until this init has run.
        WifiHelper.init(context);
        DeviceInfo.init(context);
        AppConfig.init(context);

        this.context = context;
        wifiHelper = WifiHelper.getInstance();
        wifiHelper.startScan();// WIFI扫描

        // 注册监听广播
        receiver = new ServiceReceiver(this);
        // WIFI状态
        this.context.registerReceiver(receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        // APN状态
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public final void stop() {
        try {
            // Throwable is caught, so calling stop before start or calling it twice only logs.
            context.unregisterReceiver(receiver);
        } catch (Throwable e) {
            LeveledLogger.info("WiFiService", "unregisterReceiver Exception");
        }
    }
}
