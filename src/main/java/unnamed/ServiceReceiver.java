/*
 * Turns system network broadcasts into numbered messages for WifiSupplierImpl's static handler. A
 * mobile-data network that is both available and connected posts 1013. A Wi-Fi network state whose
 * detailed state reads DISCONNECTED posts 1011 and resets WifiSupplierImpl.connectTag to 0. Other
 * network types and states are ignored. getHandler returns null until WifiSupplierImpl.init has
 * run.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Message;

final class ServiceReceiver extends BroadcastReceiver {

    private HotspotLoginService service;

    ServiceReceiver(final HotspotLoginService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();

        // 网络是否通畅
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            final NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // Only TYPE_MOBILE is acted on in this branch; Wi-Fi changes are handled through the
            // network-state action below.
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                LeveledLogger.info("WiFiService",
                        "activeNetWorkInfi.isAvailable():" + info.isAvailable()
                                + "   activeNetWorkInfi.isConnected():" + info.isConnected());
                if (info.isAvailable() && info.isConnected()) {
                    WifiSupplierImpl.getHandler().sendEmptyMessage(1013);
                }
            }
        }

        //网络状态是否改变（连接中、已连接、未连接）
        else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            final NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            LeveledLogger.info("WiFiService", "网络状态：" + networkInfo.getDetailedState());
            // This compares the enum's name text, so only DISCONNECTED matches; DISCONNECTING,
            // FAILED and the other states do not.
            if ("DISCONNECTED".equalsIgnoreCase(networkInfo.getDetailedState().toString())) {
                final Message msg = new Message();
                msg.what = 1011;
                WifiSupplierImpl.getHandler().sendMessage(msg);
                // The message is queued first and then the tag is reset; the handler processes the
                // message later on its own looper.
                WifiSupplierImpl.connectTag = 0;
            }
        }
    }
}
