/*
 * Keeps asking the system to join one network every 3 seconds on its own thread. It stops once the
 * helper reports connected or stops connecting; connect clears connecting when its wait ends,
 * which ends this loop.
 */
package unnamed;

import android.util.Log;

final class RetryConnectTask implements Runnable {
    private WifiHelper helper;
    private final int networkId;

    RetryConnectTask(WifiHelper helper, int networkId) {
        this.helper = helper;
        this.networkId = networkId;
    }

    @Override
    public final void run() {
        while (!helper.connected && helper.connecting) {
            Log.i("WFTWifimanager", "try connect again!");
            // Passing true asks the system to connect to this network and disable the others.
            helper.wifiManager.enableNetwork(networkId, true);
            try {
                Thread.sleep(3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
