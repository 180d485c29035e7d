/*
 * Stand-in for the app's statistics and crash servers, used by the tests and the start command only:
 * - fzb.stats.example /pstat/plog.php: the stats SDK's upload, a form "p=sdk&content=<URL-safe Base64
 *   of one JSON record>"; each decoded record is kept (records()) and answered 200, a record that
 *   does not decode to JSON 400.
 * - API method "Stat.traces" (form "list", a JSON array of events): the app's own events, kept
 *   (traces()).
 * - crash.example /interface/crashinfo/: a crash summary (first_crash_name, first_crash_offset,
 *   version ...); answers {"dumpid": id}, a new id for a crash place not seen yet, "0" for one whose
 *   log it already has. /interface/dumpinfo/ (dump id in the unnamed parameter, multipart "file"):
 *   keeps the uploaded log under its dump id (crashLogs()) and answers {"status": "1"}, or "0" for an
 *   unknown id.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StatsStandIn {

    private static StatsStandIn current;

    private final List<JSONObject> records = new ArrayList<JSONObject>();
    private final List<JSONObject> traces = new ArrayList<JSONObject>();
    /** Crash place (name + offset) to its dump id. */
    private final Map<String, String> dumpIds = new HashMap<String, String>();
    /** Dump id to the uploaded log text ("" until uploaded). */
    private final Map<String, String> crashLogs = new LinkedHashMap<String, String>();

    public static synchronized StatsStandIn current() {
        if (current == null) {
            current = new StatsStandIn();
        }
        return current;
    }

    static void register(Map<String, StandInServer.Endpoint> endpoints, Map<String, StandInServer.ApiMethod> apiMethods) {
        final StatsStandIn stats = current();
        endpoints.put("fzb.stats.example/pstat/plog.php", stats::plog);
        endpoints.put("crash.example/interface/crashinfo/", stats::crashInfo);
        endpoints.put("crash.example/interface/dumpinfo/", stats::dumpInfo);
        apiMethods.put("Stat.traces", stats::traces);
    }

    /** The stats records received, decoded. */
    public synchronized List<JSONObject> records() {
        return new ArrayList<JSONObject>(records);
    }

    /** The app events received through Stat.traces. */
    public synchronized List<JSONObject> traces() {
        return new ArrayList<JSONObject>(traces);
    }

    /** Crash logs received, by dump id. */
    public synchronized Map<String, String> crashLogs() {
        return new LinkedHashMap<String, String>(crashLogs);
    }

    private synchronized StandInServer.Answer plog(StandInServer.Call call) {
        try {
            String json = new String(Base64.getUrlDecoder().decode(call.param("content").trim()), StandardCharsets.UTF_8);
            records.add(new JSONObject(json));
            return new StandInServer.Answer(200, "text/plain; charset=UTF-8", "ok " + records.size());
        } catch (Exception e) {
            return new StandInServer.Answer(400, "text/plain; charset=UTF-8", "bad record: " + e);
        }
    }

    private synchronized String traces(StandInServer.Call call) {
        try {
            JSONArray list = new JSONArray(call.param("list"));
            for (int i = 0; i < list.length(); i++) {
                traces.add(list.getJSONObject(i));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad trace list: " + e);
        }
        return null;
    }

    private synchronized StandInServer.Answer crashInfo(StandInServer.Call call) {
        String place = call.param("first_crash_name") + ":" + call.param("first_crash_offset");
        String id = dumpIds.get(place);
        if (id != null && !crashLogs.get(id).isEmpty()) {
            return StandInServer.Answer.json("{\"dumpid\":\"0\"}");
        }
        if (id == null) {
            id = String.valueOf(dumpIds.size() + 1);
            dumpIds.put(place, id);
            crashLogs.put(id, "");
        }
        return StandInServer.Answer.json("{\"dumpid\":" + StandInServer.quote(id) + "}");
    }

    private synchronized StandInServer.Answer dumpInfo(StandInServer.Call call) {
        String id = call.param("");
        if (!crashLogs.containsKey(id)) {
            return StandInServer.Answer.json("{\"status\":\"0\"}");
        }
        // The multipart body's file part: what follows the part's blank line up to the closing boundary.
        String body = call.body;
        int start = body.indexOf("\r\n\r\n");
        int end = body.lastIndexOf("\r\n--");
        crashLogs.put(id, start >= 0 && end > start ? body.substring(start + 4, end) : body);
        return StandInServer.Answer.json("{\"status\":\"1\"}");
    }
}
