/*
 * Starts the daemon for the service, then runs the service's network check, in that order.
 */
package unnamed;

import com.qihoo.freewifi.service.WifiService;

public class WifiCleanupTask implements Runnable {
    final WifiService service;

    public WifiCleanupTask(WifiService obj) {
        service = obj;
    }

    @Override
    public void run() {
        DaemonManager.startDaemon(service);
        WifiService.checkNetwork(service);
    }
}
