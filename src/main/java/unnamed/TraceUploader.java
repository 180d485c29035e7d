/*
 * Starts uploads of stored statistics events one batch at a time. getInstance keeps the context
 * from the first call. uploadTrace reads the "trace" preference: "0" clears the stored events and
 * the MergeMac table, and any other value loads up to 1000 events and runs a TraceUploadTask. The
 * static uploading flag is set here and cleared either here on an early exit or by
 * TraceUploadCallback when the upload ends.
 */
package unnamed;

import android.content.Context;

import com.qihoo.freewifi.statistics.mergemac.MergeMacDBHelper;
import com.qihoo.freewifi.utils.Logger;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class TraceUploader {
    public static final String TAG = UtilNames.getStatisticsUtilName();
    /**
     * TraceUploadCallback also reads this context when it deletes uploaded events.
     */
    static Context appContext;

    /**
     * This flag is true from the start of uploadTrace until the path returns early or the upload
     * callback runs.
     */
    static AtomicBoolean uploading = new AtomicBoolean();

    private static TraceUploader instance;

    public static TraceUploader getInstance(Context context) {
        if (instance == null) {
            instance = new TraceUploader();
            appContext = context;
        }
        return instance;
    }


    public synchronized void uploadTrace() {

        // While a batch is in flight, a repeated call does nothing instead of loading the same
        // rows again.
        if (!uploading.get()) {
            uploading.set(true);
            String trace = PrefsUtil.getString(appContext, "trace", "");
            Logger.d(TAG, "upload trace : " + trace);
            // Only the exact text "0" takes the clearing path; an empty or any other value is
            // passed on to loadEvents.
            if (StringUtils.isNotEmpty(trace) && trace.equals("0")) {
                StatisticsStore.clearEvents(appContext);

                MergeMacDBHelper.clearTable();

                uploading.set(false);
            } else {
                // At most 1000 events go in one batch; any remaining events are left for later
                // calls.
                ArrayList<StatisticsEvent> events = StatisticsStore.loadEvents(appContext, trace, 1000);
                if (events == null || events.size() == 0) {
                    uploading.set(false);
                } else {
                    new TraceUploadTask(this).execute(events);
                }
            }
        }
    }

}
