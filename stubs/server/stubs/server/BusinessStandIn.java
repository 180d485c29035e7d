/*
 * Stand-in for the merchant ("shanghu") Wi-Fi side of the app's API server and its file host, used by
 * the tests and the start command only:
 * - API method "Business.list": the control config, {control{trace, hidden, yys, ddt}, notice{switch, style,
 *   wait_confirm, interval, black_notice, signal, stay, check_desktop, max_times, day, hour, message,
 *   con_count}} from this server's notice settings (notice(), for the one-key-connect pop-up).
 * - "Business.md5" (md5 = the key of the list the app has): {check_update_key, list}, the merchant
 *   strategies added with addStrategy(), each with its bloom file (BSSIDs of its shops, as the app's
 *   ApSecurityChecker reads it, hashed with the app's HashFunctions) and its connect plugin file, their
 *   md5 sums and download addresses; the key is the md5 of the list.
 * - "Device.report": {mobile} of the reporting device (mobile(m2, number)), DES-encrypted with the
 *   app's DesCipherUtils and the method name as key, as the app's DecryptStringCallback reads it.
 * - "Business.portal" (ssid, mac): {url} of the shop's portal page on portal.example for a shop AP
 *   of a strategy, {} (no portal) for another AP; portalRequests() lists the SSIDs asked for.
 * - download.example /shanghu/<partner>.bloom and .jar (registered as strategies are added): the
 *   files; downloads() counts what was served.
 * The plugin is outside code: its file is a jar naming the partner and the plugin class in its
 * manifest, with no class in it.
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import unnamed.DesCipherUtils;
import unnamed.HashFunctions;

public final class BusinessStandIn {

    static final String FILE_HOST = "download.example";

    /** One merchant: its shops' SSIDs and BSSIDs and the files the app downloads for it. */
    public static final class Strategy {
        public final String partner;
        public final String brandName;
        public final String matchType;
        public final List<String> ssids;
        public final List<String> bssids;
        public final String pluginClass;
        final byte[] bloom;
        final byte[] plugin;

        Strategy(String partner, String brandName, String matchType, List<String> ssids, List<String> bssids,
                String pluginClass) {
            this.partner = partner;
            this.brandName = brandName;
            this.matchType = matchType;
            this.ssids = ssids;
            this.bssids = bssids;
            this.pluginClass = pluginClass;
            this.bloom = bloom(bssids);
            this.plugin = plugin(partner, pluginClass);
        }

        String json() {
            StringBuilder match = new StringBuilder("[");
            for (String ssid : ssids) {
                match.append(match.length() > 1 ? "," : "").append(StandInServer.quote(ssid));
            }
            match.append("]");
            String base = "http://" + FILE_HOST + "/shanghu/" + partner;
            return "{\"partner_type\":" + StandInServer.quote(partner)
                    + ",\"partner_brand_name\":" + StandInServer.quote(brandName)
                    + ",\"match_type\":" + StandInServer.quote(matchType)
                    + ",\"match\":" + match
                    + ",\"download_path\":\"/shanghu\""
                    + ",\"download_url\":" + StandInServer.quote(base + ".bloom")
                    + ",\"md5\":" + StandInServer.quote(md5(bloom))
                    + ",\"sdk_download_url\":" + StandInServer.quote(base + ".jar")
                    + ",\"sdk_md5\":" + StandInServer.quote(md5(plugin))
                    + ",\"sdk_version\":1"
                    + ",\"sdk_class_name\":" + StandInServer.quote(pluginClass) + "}";
        }
    }

    private static BusinessStandIn current;

    /** The notice settings Business.list hands out (field name to value). */
    private final Map<String, Object> notice = new LinkedHashMap<String, Object>();
    private final Map<String, Strategy> strategies = new LinkedHashMap<String, Strategy>();
    private final Map<String, String> mobiles = new HashMap<String, String>();
    private final Map<String, Integer> downloads = new HashMap<String, Integer>();
    private final List<String> portalRequests = new ArrayList<String>();
    private String trace = "";
    /** Whether the control config turns on the Me tab's shop row ("ddt"). */
    public volatile boolean shopRow;
    private Map<String, StandInServer.Endpoint> endpoints;

    private BusinessStandIn() {
        reset();
    }

    public static synchronized BusinessStandIn current() {
        if (current == null) {
            current = new BusinessStandIn();
        }
        return current;
    }

    static void register(Map<String, StandInServer.Endpoint> endpoints, Map<String, StandInServer.ApiMethod> apiMethods) {
        final BusinessStandIn business = current();
        apiMethods.put("Business.list", call -> business.list());
        apiMethods.put("Business.md5", call -> business.strategyList());
        apiMethods.put("Device.report", business::deviceReport);
        apiMethods.put("Business.portal", business::portal);
        business.endpoints = endpoints;
    }

    /** Back to no strategies and the default notice settings (pop-up on, notification style). */
    public synchronized void reset() {
        strategies.clear();
        mobiles.clear();
        downloads.clear();
        portalRequests.clear();
        trace = "";
        shopRow = false;
        notice.clear();
        notice.put("switch", 1);
        notice.put("style", 1);
        notice.put("wait_confirm", 1);
        notice.put("interval", 60);
        notice.put("black_notice", 0);
        notice.put("signal", 0);
        notice.put("stay", 60);
        notice.put("check_desktop", 0);
        notice.put("max_times", 10);
        notice.put("day", "");
        notice.put("hour", "");
        notice.put("message", "");
        notice.put("con_count", "1");
    }

    /** The notice settings, which a test may change before the app syncs. */
    public synchronized Map<String, Object> notice() {
        return notice;
    }

    /** The sources whose events the app collects and sends ("" all, "0" none). */
    public synchronized void setTrace(String trace) {
        this.trace = trace;
    }

    /** Adds a merchant whose shops are these SSIDs (match type 2: SSID and BSSID bloom both). */
    public synchronized Strategy addStrategy(String partner, String brandName, List<String> ssids, List<String> bssids) {
        Strategy strategy = new Strategy(partner, brandName, "2", ssids, bssids, "com.partner." + partner + ".ConnectStrategy");
        strategies.put(partner, strategy);
        endpoints.put(FILE_HOST + "/shanghu/" + partner + ".bloom", this::file);
        endpoints.put(FILE_HOST + "/shanghu/" + partner + ".jar", this::file);
        return strategy;
    }

    /** The number the server has for a device (its m2). */
    public synchronized void mobile(String m2, String number) {
        mobiles.put(m2, number);
    }

    /** How often a file (e.g. "p1.bloom") was served. */
    public synchronized int downloads(String file) {
        Integer count = downloads.get(file);
        return count == null ? 0 : count;
    }

    /** The SSIDs whose portal the app asked for (Business.portal). */
    public synchronized List<String> portalRequests() {
        return new ArrayList<String>(portalRequests);
    }

    private synchronized String list() {
        StringBuilder fields = new StringBuilder();
        for (Map.Entry<String, Object> field : notice.entrySet()) {
            Object value = field.getValue();
            fields.append(fields.length() > 0 ? "," : "").append(StandInServer.quote(field.getKey())).append(':')
                    .append(value instanceof Number ? value.toString() : StandInServer.quote(String.valueOf(value)));
        }
        return "{\"control\":{\"trace\":" + StandInServer.quote(trace) + ",\"hidden\":\"0\",\"yys\":\"0\",\"ddt\":\"" + (shopRow ? 1 : 0) + "\"},"
                + "\"notice\":{" + fields + "}}";
    }

    private synchronized String strategyList() {
        StringBuilder list = new StringBuilder("[");
        for (Strategy strategy : strategies.values()) {
            list.append(list.length() > 1 ? "," : "").append(strategy.json());
        }
        list.append("]");
        return "{\"check_update_key\":" + StandInServer.quote(StandInServer.md5(list.toString())) + ",\"list\":" + list + "}";
    }

    private synchronized String deviceReport(StandInServer.Call call) {
        String mobile = mobiles.get(call.param("m2"));
        String info = "{\"mobile\":" + StandInServer.quote(mobile == null ? "" : mobile) + "}";
        return StandInServer.quote(DesCipherUtils.encryptWithKey(info, "Device.report"));
    }

    private synchronized String portal(StandInServer.Call call) {
        portalRequests.add(call.param("ssid"));
        for (Strategy strategy : strategies.values()) {
            if (strategy.ssids.contains(call.param("ssid"))) {
                return "{\"url\":" + StandInServer.quote("http://portal.example/shop/" + strategy.partner + "?mac="
                        + call.param("mac")) + "}";
            }
        }
        return "{}";
    }

    private synchronized StandInServer.Answer file(StandInServer.Call call) {
        String name = call.path.substring(call.path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        Strategy strategy = dot < 0 ? null : strategies.get(name.substring(0, dot));
        if (strategy == null) {
            return StandInServer.Answer.notFound(call);
        }
        downloads.put(name, downloads(name) + 1);
        boolean bloom = name.endsWith(".bloom");
        return new StandInServer.Answer(200, "application/octet-stream", bloom ? strategy.bloom : strategy.plugin);
    }

    /** The bloom file: int k, int m, m bits; each BSSID (lower case) sets k bits. */
    static byte[] bloom(List<String> bssids) {
        int k = 3;
        int m = 1024;
        byte[] bits = new byte[m / 8];
        for (String bssid : bssids) {
            byte[] key = bssid.toLowerCase(Locale.US).getBytes(StandardCharsets.UTF_8);
            for (int type = 0; type < k; type++) {
                int bit = (HashFunctions.hash(key, type) & 0x7fffffff) % m;
                bits[bit >> 3] |= (byte) (1 << (bit & 7));
            }
        }
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buffer);
            out.writeInt(k);
            out.writeInt(m);
            out.write(bits);
            out.close();
            return buffer.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plugin file: a jar whose manifest names the partner and the plugin class. */
    static byte[] plugin(String partner, String pluginClass) {
        try {
            Manifest manifest = new Manifest();
            manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
            manifest.getMainAttributes().putValue("Partner", partner);
            manifest.getMainAttributes().putValue("Plugin-Class", pluginClass);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            new JarOutputStream(buffer, manifest).close();
            return buffer.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
