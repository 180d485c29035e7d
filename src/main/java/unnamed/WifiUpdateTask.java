/*
 * Connects the service's push client with the service's push options; a push client must already
 * exist when this runs.
 */
package unnamed;

import com.qihoo.freewifi.service.WifiService;

public class WifiUpdateTask implements Runnable {
    final WifiService service;

    public WifiUpdateTask(WifiService obj) {
        service = obj;
    }

    @Override
    public void run() {
        WifiService.getPushClient(service).connect(service.pushOptions);
    }
}
