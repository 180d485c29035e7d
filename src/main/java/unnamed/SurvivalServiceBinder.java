package unnamed;

import android.os.Binder;

import com.global.sdk.report.network.SurvivalService;

/**
 * Binder of the alive-record service; a bound client can reach the service through it.
 */
public class SurvivalServiceBinder extends Binder {

    final SurvivalService service;

    public SurvivalServiceBinder(SurvivalService service) {
        this.service = service;
    }

    public SurvivalService getService() {
        return service;
    }
}
