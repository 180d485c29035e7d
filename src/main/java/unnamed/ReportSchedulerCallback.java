package unnamed;

import com.global.sdk.report.network.NetworkService;

/**
 * Told by {@link ReportScheduler} when it has had nothing to upload for the configured number of
 * rounds: the upload service then stops itself until the next record starts it again.
 */
public class ReportSchedulerCallback {

    final NetworkService service;

    public ReportSchedulerCallback(NetworkService service) {
        this.service = service;
    }

    public void onIdle() {
        if (!NetworkService.isDestroyed(service)) {
            StatSdkHelper.log("NetworkService", "nothing to upload, stopping");
            service.stopSelf();
        }
    }
}
