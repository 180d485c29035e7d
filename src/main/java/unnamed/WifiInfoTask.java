/*
 * Runnable wrapper that calls step1TryGetWifiInfo on the given NBNetCheck when run.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBNetCheck;

public class WifiInfoTask implements Runnable {
    final NBNetCheck netCheck;

    public WifiInfoTask(NBNetCheck netCheck) {
        this.netCheck = netCheck;
    }

    @Override
    public void run(){
        netCheck.step1TryGetWifiInfo();
    }
}
