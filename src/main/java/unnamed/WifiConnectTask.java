/*
 * Runs the boot-time update check, using the service as the update manager's context.
 */
package unnamed;

import com.qihoo.freewifi.service.WifiService;

public class WifiConnectTask implements Runnable {
    final WifiService service;

    public WifiConnectTask(WifiService obj) {
        service = obj;
    }

    @Override
    public void run() {
        UpdateManager.getInstance().setContext(service).checkUpdateOnBoot();
    }
}
