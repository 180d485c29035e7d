/*
 * Stand-in for the app store's update server: update.example/AppStore/getIsUpdate, which the
 * update check (UpdateCheckTask) asks with the app's package name (pname) and installed version
 * code (vercode). Used by the tests and the start command only.
 *
 * State: the newest published version of each package (none at first; a test publishes one with
 * publish()). The answer is {errno, errmsg, data[]}: data holds the published version
 * {versioncode, versionname, is_force, md5, message, url} only when it is newer than vercode, and
 * is empty otherwise ("no newer version"). An unknown package answers errno 1.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UpdateStandIn {

    /** A published version of a package. */
    public static final class Release {
        public final int versionCode;
        public final String versionName;
        public final String message;
        public final boolean force;

        Release(int versionCode, String versionName, String message, boolean force) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.message = message;
            this.force = force;
        }
    }

    private static final UpdateStandIn current = new UpdateStandIn();

    private final Map<String, Release> releases = new HashMap<String, Release>();
    /** The version codes clients reported, in order. */
    public final List<String> askedVercodes = new ArrayList<String>();

    public static UpdateStandIn current() {
        return current;
    }

    static void register(Map<String, StandInServer.Endpoint> endpoints) {
        endpoints.put("update.example/AppStore/getIsUpdate", call -> current.answer(call));
    }

    /** Forgets every published version. */
    public synchronized void reset() {
        releases.clear();
        askedVercodes.clear();
    }

    /** Publishes a version of the app (com.wifi.wn), as the store does on a release. */
    public synchronized void publish(int versionCode, String versionName, String message, boolean force) {
        releases.put("com.wifi.wn", new Release(versionCode, versionName, message, force));
    }

    synchronized StandInServer.Answer answer(StandInServer.Call call) {
        String pname = call.param("pname");
        askedVercodes.add(call.param("vercode"));
        if (!"com.wifi.wn".equals(pname)) {
            return StandInServer.Answer.json("{\"errno\":1,\"errmsg\":" + StandInServer.quote("unknown package " + pname)
                    + ",\"data\":[]}");
        }
        Release release = releases.get(pname);
        int installed;
        try {
            installed = Integer.parseInt(call.param("vercode"));
        } catch (NumberFormatException e) {
            installed = 0;
        }
        String data = "";
        if (release != null && release.versionCode > installed) {
            data = "{\"versioncode\":" + release.versionCode + ",\"versionname\":" + StandInServer.quote(release.versionName)
                    + ",\"is_force\":\"" + (release.force ? 1 : 0) + "\",\"md5\":\"\",\"message\":"
                    + StandInServer.quote(release.message) + ",\"url\":"
                    + StandInServer.quote("http://download.example/freewifi/" + release.versionName + ".apk") + "}";
        }
        return StandInServer.Answer.json("{\"errno\":0,\"errmsg\":\"\",\"data\":[" + data + "]}");
    }
}
