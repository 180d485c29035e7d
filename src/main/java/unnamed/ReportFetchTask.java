/*
 * Sends a stats report for a list of ad items and a type on the executor. It posts an AdRequest
 * built by ApullStatsRequest to the reporting endpoint. The reply is parsed into an
 * AdResponseMessage only to check that it decodes; the result is not kept and no listener is
 * notified.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class ReportFetchTask extends BaseFetchTask {
    private static final boolean logEnabled = LogUtils.enabled;
    private final Context context;
    private final List<AdApp> items;
    private final String type;

    public ReportFetchTask(Context context, List<AdApp> items, String type) {
        super();
        this.context = context;
        this.items = items;
        this.type = type;
    }

    public void fetch() {
        if (logEnabled) {
            Log.d("ApullReportNetwork", "fetch");
        }
        // Each call replaces the Future held in the inherited field.
        future = executor.submit(new ReportFetchRunnable(this));
    }

    final void fetchImpl() {
        if (logEnabled) {
            Log.d("ApullReportNetwork", "fetchImpl");
        }

        AdRequest req = ApullStatsRequest.fetchStats(context, items, type);

        HttpTransport httpTransport = new HttpTransport("http://commercial.example/CommercialDoting", null, false);
        HttpExchangeResult response = null;
        try {
            response = httpTransport.post(req.toByteArray());
            if (response != null && response.data != null) {
                if (logEnabled) {
                    Log.d("ApullReportNetwork", "fetchImpl ok");
                }
                // Any exception from parsing, such as a missing error_code, is only logged.
                AdResponseMessage.parseFrom(response.data);
            }
        } catch (Exception e) {
            if (logEnabled) {
                Log.e("ApullReportNetwork", e.toString());
            }
        }
    }
}
