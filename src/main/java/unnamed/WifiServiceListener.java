/*
 * Receives scan and connection events and forwards them to the service's registered callbacks.
 * Progress events also update the service's own state and its state observer.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.service.WifiService;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.wifi.AccessPoint;

public class WifiServiceListener extends NBManagerCallbackStub {
    final WifiService service;

    public WifiServiceListener(WifiService obj) {
        service = obj;
    }

    @Override
    public void onStateChanged(int state) {
        WifiService.getCallbacks(service).onWifiStateChanged(state);
    }

    @Override
    public void onStart() {
        Logger.d(WifiService.getTag(), "wifi scan result available");
        WifiService.getCallbacks(service).onScanResultsAvailable();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFail(AccessPoint accesspoint, NBFailReason nbfailreason) {
        WifiService.getCallbacks(service).onConnectFailed(accesspoint, nbfailreason);
    }

    @Override
    public void onProgress(int state) {
        // The int is a WifiState ordinal, so the enum order must match the sender's numbering. A
        // value outside 0 to values().length-1 throws ArrayIndexOutOfBoundsException.
        WifiState nbstate = WifiState.values()[state];
        // The service state is set before the observer and callbacks run, so they see the new
        // state.
        service.setState(nbstate);
        WifiService.getStateObserver(service).update(nbstate);
        WifiService.getCallbacks(service).onStateChanged(nbstate);
    }

    @Override
    public void onStop() {
    }
}
