package unnamed;

import android.os.Binder;

import com.global.sdk.report.network.NetworkService;

/**
 * Binder of the upload service; a bound client can reach the service through it.
 */
public class NetworkServiceBinder extends Binder {

    final NetworkService service;

    public NetworkServiceBinder(NetworkService service) {
        this.service = service;
    }

    public NetworkService getService() {
        return service;
    }
}
