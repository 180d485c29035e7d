/*
 * Sends one type-1 event whose content is only a freshly built header, using
 * EventUploader.sendToProtocols. On success it marks the service as sent. On failure it caches the
 * header at level L5, unless the SurvivalSaveDate key shows one was already saved today, which
 * caps the cached copies at one per day. The service is stopped on every path, including
 * exceptions.
 */
package unnamed;

import com.global.sdk.report.network.SurvivalService;

import org.json.JSONObject;

public class SurvivalTask implements Runnable {

    final SurvivalService service;

    public SurvivalTask(SurvivalService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            JSONObject hdr = ErrorReporter.buildHeader(service.getApplicationContext(), false);
            JSONObject content = new JSONObject();
            content.put("header", hdr);
            content.put("type", 1);

            StatSdkHelper.log("SurvivalService", content.toString());

            if (EventUploader.sendToProtocols(service.getApplicationContext(), content)) {
                SurvivalService.markSent(service.getApplicationContext());
            } else {
                StatSdkHelper.log("SurvivalService", "发送失败，加入本地缓存");
                if (!DateStore.isSavedToday(service.getApplicationContext(), DateKey.SurvivalSaveDate.name())) {
                    ReportFacade.addHeader(service.getApplicationContext(), hdr, 1L, EventLevel.L5);
                    DateStore.saveDate(service.getApplicationContext(), DateKey.SurvivalSaveDate.name());
                }
            }
        } catch (Exception e) {
            if (StatSdkHelper.hasFlag(SdkConfig.getFeedback(service.getApplicationContext()), 2)) {
                String stackTrace = StatSdkHelper.getStackTrace(e);
                ErrorReporter.report(service.getApplicationContext(), stackTrace, "dcsdk");
            }
            e.printStackTrace();
        } finally {
            // Runs after success, failure or an exception, so the service never stays running once
            // this task ends.
            service.stopSelf();
        }
    }
}
