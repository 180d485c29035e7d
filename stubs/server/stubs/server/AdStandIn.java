/*
 * Stand-in for the ad-apps servers of the red-packet raffle, used by the tests and the start command only:
 * - commercial.example /Commercial: reads the app's AdRequest message with the app's own wire-format
 *   classes (fields 1 req_id, 2 mid, 3 unique_id, 5 count, 7 imei, 9 uv, 16 model, 117 Base64 of the
 *   JSON body with page_id) and answers an AdResponseMessage (field 1 error_code 0, field 117 Base64
 *   of {"style":[{type, seq_id, app_list:[...]}]}): one style listing the apps this stand-in
 *   advertises. A message that does not read answers error_code 1 with no payload.
 * - commercial.example /CommercialDoting: the ad stats, the same message whose body (field 118) carries dot_type
 *   (pv, click, downloaded, installed, opened ...) and app_list; kept as "dot_type:unique_id,..."
 *   (reports()) and answered with an AdResponseMessage error_code 0 (1 for a message that does not read).
 * - tracking.example /b/pv, /b/click: the click-ad tracking, kept and answered 200.
 * - download.example /<pkgname>.apk: the file of each app it lists; its bytes are made from the
 *   app's package name and version, and the ad lists their size and md5.
 * State: the apps it lists (none after reset(); tests add them with addApp), the page ids asked for
 * and the reports.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AdResponseMessage;
import unnamed.AdResponseMessageBuilder;
import unnamed.BytesValue;
import unnamed.CodedInputStream;

public final class AdStandIn {

    private static final AdStandIn current = new AdStandIn();

    /** One advertised app. */
    public static final class App {
        public final String uniqueId;
        public final String name;
        public final String pkgName;
        public final String version = "1.0";

        App(String uniqueId, String name, String pkgName) {
            this.uniqueId = uniqueId;
            this.name = name;
            this.pkgName = pkgName;
        }

        /** The app's file, as download.example serves it. */
        public byte[] file() {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 2000; i++) {
                text.append(pkgName).append(' ').append(version).append(' ').append(i).append('\n');
            }
            return text.toString().getBytes(StandardCharsets.UTF_8);
        }

        public String fileUrl() {
            return "http://download.example/" + pkgName + ".apk";
        }
    }

    /** The apps the ad server lists, in order. */
    private final List<App> apps = new ArrayList<App>();
    /** The server's endpoints, where each listed app's file is added. */
    private Map<String, StandInServer.Endpoint> endpoints;
    /** The ad requests' page ids and the reports received ("dot_type:unique_id,..." or "host/path:body"). */
    private final List<String> pages = new ArrayList<String>();
    private final List<String> reports = new ArrayList<String>();

    private AdStandIn() {
        reset();
    }

    public static AdStandIn current() {
        return current;
    }

    static void register(Map<String, StandInServer.Endpoint> endpoints) {
        endpoints.put("commercial.example/Commercial", current::commercial);
        endpoints.put("commercial.example/CommercialDoting", current::doting);
        endpoints.put("tracking.example/b/pv", current::report);
        endpoints.put("tracking.example/b/click", current::report);
        synchronized (current) {
            current.endpoints = endpoints;
            for (App app : current.apps) {
                current.serve(app);
            }
        }
    }

    /** No apps, requests or reports. */
    public synchronized void reset() {
        apps.clear();
        pages.clear();
        reports.clear();
    }

    /** Lists one more app and serves its file. */
    public synchronized App addApp(String uniqueId, String name, String pkgName) {
        App app = new App(uniqueId, name, pkgName);
        apps.add(app);
        serve(app);
        return app;
    }

    /** The apps listed, in order. */
    public synchronized List<App> apps() {
        return new ArrayList<App>(apps);
    }

    private void serve(App app) {
        if (endpoints != null) {
            endpoints.put("download.example/" + app.pkgName + ".apk", this::download);
        }
    }

    public synchronized List<String> pages() {
        return new ArrayList<String>(pages);
    }

    public synchronized List<String> reports() {
        return new ArrayList<String>(reports);
    }

    synchronized StandInServer.Answer commercial(StandInServer.Call call) {
        try {
            JSONObject body = body(call, 117);
            pages.add(body.getString("page_id"));
            JSONArray list = new JSONArray();
            for (int i = 0; i < apps.size(); i++) {
                App app = apps.get(i);
                byte[] file = app.file();
                list.put(new JSONObject().put("seq_id", i + 1).put("app_id", String.valueOf(i + 1)).put("unique_id", app.uniqueId)
                        .put("app_name", app.name).put("pkgname", app.pkgName).put("version", app.version)
                        .put("size", file.length).put("file_md5", md5(file)).put("file_url", app.fileUrl())
                        .put("image_url", "").put("short_desc", "打开即领红包").put("download", 1000 * (i + 1)));
            }
            String style = new JSONObject().put("style", new JSONArray().put(new JSONObject().put("type", 104).put("seq_id", 1)
                    .put("app_list", list))).toString();
            return message(0, Base64.getEncoder().encodeToString(style.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return message(1, null);
        }
    }

    /** The ad stats (CommercialDoting): the same message, its body's dot_type and app_list; kept as "dot_type:unique_id,...". */
    synchronized StandInServer.Answer doting(StandInServer.Call call) {
        try {
            JSONObject body = body(call, 118);
            StringBuilder ids = new StringBuilder(body.getString("dot_type") + ":");
            JSONArray list = body.getJSONArray("app_list");
            for (int i = 0; i < list.length(); i++) {
                ids.append(i > 0 ? "," : "").append(list.getJSONObject(i).optString("unique_id"));
            }
            reports.add(ids.toString());
            return message(0, null);
        } catch (Exception e) {
            return message(1, null);
        }
    }

    /** The JSON body (Base64) in the given field of an AdRequest message, read with the app's own reader. */
    private static JSONObject body(StandInServer.Call call, int bodyField) throws Exception {
        CodedInputStream in = new CodedInputStream(call.bytes, null);
        for (int field = in.readFieldNumber(); field > 0; field = in.readFieldNumber()) {
            if (field == bodyField) {
                return new JSONObject(new String(Base64.getDecoder().decode(in.readString(field)), StandardCharsets.UTF_8));
            }
        }
        throw new IllegalArgumentException("no body");
    }

    /** An AdResponseMessage with the error code and, if given, the payload (field 117). */
    private static StandInServer.Answer message(int errorCode, String payload) {
        AdResponseMessageBuilder message = AdResponseMessage.newBuilder().setErrorCode(errorCode);
        if (payload != null) {
            message.setPayload(BytesValue.copyFrom(payload));
        }
        return new StandInServer.Answer(200, "application/octet-stream", message.build().toByteArray());
    }

    synchronized StandInServer.Answer report(StandInServer.Call call) {
        reports.add(call.host + call.path + ":" + call.body);
        return new StandInServer.Answer(200, "text/plain", "");
    }

    synchronized StandInServer.Answer download(StandInServer.Call call) {
        for (App app : apps) {
            if (call.path.equals("/" + app.pkgName + ".apk")) {
                return new StandInServer.Answer(200, "application/vnd.android.package-archive", app.file());
            }
        }
        return StandInServer.Answer.notFound(call);
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
