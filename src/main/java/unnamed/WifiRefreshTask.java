/*
 * Runs the service's network check each time it is executed.
 */
package unnamed;

import com.qihoo.freewifi.service.WifiService;

public class WifiRefreshTask implements Runnable {
    final WifiService service;

    public WifiRefreshTask(WifiService obj) {
        service = obj;
    }

    @Override
    public void run() {
        WifiService.checkNetwork(service);
    }
}
