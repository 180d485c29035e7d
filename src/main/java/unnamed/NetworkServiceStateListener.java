package unnamed;

import com.global.sdk.report.network.NetworkService;

/**
 * Connectivity listener of the upload service: when a network comes up while the service runs,
 * the stored records are uploaded at once.
 */
public class NetworkServiceStateListener implements NetworkStateListener {

    final NetworkService service;

    public NetworkServiceStateListener(NetworkService service) {
        this.service = service;
    }

    @Override
    public void onNetworkStateChanged(boolean connected) {
        StatSdkHelper.log("NetworkService", "network connected=" + connected);
        if (connected && !NetworkService.isDestroyed(service)) {
            ReportScheduler.getInstance(service.getApplicationContext()).uploadImmediately();
        }
    }
}
