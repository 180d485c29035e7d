/*
 * Records fixed-key usage events in local storage. Each public report method builds a
 * SimpleStatEvent, and send turns it into a StatisticsEvent with source "10", the current time and
 * a new tid. send then attaches the value and the common device parameters as JSON and saves the
 * event through StatisticsStore, from which TraceUploader later reads events for upload.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import org.json.JSONObject;

public class StatisticsReporter {
    private static final String tag = ClassNames.getCollectSmartPopName();

    public static void reportServerAlive() {
        SimpleStatEvent req = new SimpleStatEvent("server_alive_count");
        send(req);
    }

    public static void reportOneKeyConnectSuccessPortal() {
        SimpleStatEvent req = new SimpleStatEvent("n_one_key_connect_success_portal");
        send(req);
    }

    public static void reportOneKeyConnectSuccess(int duration) {
        // The duration is stored as text under "s"; for example, 35 becomes "35".
        SimpleStatEvent req = new SimpleStatEvent("n_one_key_connect_success", String.valueOf(duration));
        send(req);
    }

    public static void reportOneKeyConnect() {
        SimpleStatEvent req = new SimpleStatEvent("n_one_key_connect");
        send(req);
    }

    public static void reportPopWindow() {
        SimpleStatEvent req = new SimpleStatEvent("n_pop_window");
        send(req);
    }

    private static void send(SimpleStatEvent req) {
        String tid = StatisticsStore.generateTid(Application.getInstance());
        // The start time is the current time in milliseconds since the epoch.
        StatisticsEvent event = new StatisticsEvent("10", req.key, System.currentTimeMillis(), tid);
        if (event != null) {
            JSONObject params = new JSONObject();
            try {
                // The value is only added when it is non-empty, so events built with one argument
                // carry only the common fields.
                if (!TextUtils.isEmpty(req.value)) {
                    params.put("s", req.value);
                }
                event.fillCommonParams(params);
            } catch (Exception e) {

            }

            // The event is saved even if building the params failed, in which case param may still
            // be null.
            StatisticsStore.saveEvent(Application.getInstance(), event);
        }
    }
}
