/*
 * Routes SDK reporting calls to one shared file-backed event store and, after most saves, may
 * start the upload service. Each method except isReady and startNetworkService creates the store
 * from the passed context if it does not exist yet. Activity and terminate events always try to
 * start the upload service. An exception starts it only when sync is true, and a header of type 1
 * never starts it. The remaining methods read the cache the upload side uses or edit it: the send
 * check, listing cached lines, removing one line, dropping a key, or stripping header fields.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.global.sdk.report.network.NetworkService;

import java.util.List;

import org.json.JSONObject;

public class ReportFacade {
    /**
     * Stays null until init or the first report call; isReady only checks it and never creates it.
     */
    private static EventStore reportStore;

    public static void init(Context appContext) {
        ReportFileStore.init(appContext);
        reportStore = ReportFileStore.getInstance();
    }

    public static boolean isReady() {
        return reportStore != null;
    }

    public static void addHeader(Context context, JSONObject obj, long type, EventLevel level) {
        if (reportStore == null)
            init(context);

        reportStore.saveEventFile(context, obj, type, level);
        if (type != 1) {
            startNetworkService(context);
        }
    }

    public static void reportException(Context context, String name, JSONObject data, boolean sync) {
        if (reportStore == null)
            init(context);

        reportStore.saveEventWithTag(context, "exception", name, data, EventLevel.L5);

        if (sync)
            startNetworkService(context);
    }

    public static void reportTerminate(Context context, JSONObject data) {
        if (reportStore == null)
            init(context);

        reportStore.saveEventData(context, "terminate", data, EventLevel.L5);
        startNetworkService(context);
    }

    public static void reportActivity(Context context, String name, JSONObject data, EventLevel level) {
        if (reportStore == null)
            init(context);

        reportStore.saveEventWithTag(context, "activity", name, data, level);
        startNetworkService(context);
    }

    public static boolean canSend(Context context) {
        if (reportStore == null)
            init(context);

        return reportStore.hasCachedData(context);
    }

    public static List loadReports(Context context) {
        if (reportStore == null)
            init(context);

        return reportStore.listCachedFiles(context);
    }

    public static void removeBackup(Context context, String backupId) {
        if (reportStore == null)
            init(context);

        reportStore.deleteCachedFile(context, backupId);
    }

    public static void removeFromAll(Context context, String type) {
        if (reportStore == null)
            init(context);

        reportStore.removeRecord(context, type);
    }

    public static void filterFields(Context context, ItemLimit itemLimit) {
        if (reportStore == null)
            init(context);

        reportStore.saveRecord(context, itemLimit);
    }

    public static void startNetworkService(Context context) {
        try {
            // The service starts only when the policy mode is 1. Any failure, including one from
            // startService, is caught and printed only when logging is enabled, so reporting never
            // throws from here.
            int policyMode = StatSdkHelper.getReportPolicyMode(context);
            StatSdkHelper.log("QHStore", "getReportPolicyMode=" + policyMode);
            if (policyMode == 1) {
                Intent intent = new Intent(context, NetworkService.class);
                intent.putExtra("EnableLogging", ErrorReporter.isLoggingEnabled());
                context.startService(intent);
            }
        } catch (Exception e) {
            if (ErrorReporter.isLoggingEnabled()) {
                e.printStackTrace();
            }
        }
    }
}
