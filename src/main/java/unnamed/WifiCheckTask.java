/*
 * Reconnects the service's push client when one exists and reports that it is not connected; with
 * no client, the task does nothing.
 */
package unnamed;

import com.qihoo.freewifi.service.WifiService;

public class WifiCheckTask implements Runnable {
    final WifiService service;

    public WifiCheckTask(WifiService obj) {
        service = obj;
    }

    @Override
    public void run() {
        if (WifiService.getPushClient(service) != null
            && !WifiService.getPushClient(service).isConnected()) {
            WifiService.reconnectPush(service);
        }
    }
}
