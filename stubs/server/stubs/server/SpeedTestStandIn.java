/*
 * Stand-in for the speed test's servers: the API methods Speed.query (the test's packages and a
 * joke), Ad.apps (apps recommended after the test) and Wifi.reportSpeed (the measured speed of an
 * access point) on api.service.example/intf.php; the download host the packages come from; the
 * ad report links; and the pages the result buttons open (news.m.example, video.m.example,
 * joke.m.example). Used by the tests and the start command only.
 *
 * State: the packages (name, package name, size), the jokes, the recommended apps, the download
 * rate, the bytes served, the ad reports and the speeds reported by access point (mac).
 * - Speed.query answers {joke, package:{list:[{name, packname, size, down_url, …}]}} as
 *   AppPackageConfig reads it; the joke turns with each query.
 * - The download host serves each package's bytes at the set rate (bytes per second), so a
 *   download takes as long as over a link of that speed. It listens on port 8080 of the host name
 *   download.example (the stand-in server answers whole bodies at once, which measures nothing);
 *   down_url carries that port.
 * - Wifi.reportSpeed (ssid, mac, speed in KB/s) records the speed and answers the mac's average.
 * - Ad.apps answers {pv_url, click_url, app_list:[{id, name, img, down_url, pname, …}]}.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class SpeedTestStandIn {

    public static final String DOWNLOAD_HOST = "download.example";
    public static final int DOWNLOAD_PORT = 8080;

    /** A package the speed test downloads. */
    public static final class Package {
        public final String name;
        public final String packname;
        public final int size;

        Package(String name, String packname, int size) {
            this.name = name;
            this.packname = packname;
            this.size = size;
        }
    }

    private static SpeedTestStandIn current;

    private final List<Package> packages = new ArrayList<Package>();
    public final List<String> jokes = new ArrayList<String>();
    /** Recommended apps: name and package name. */
    public final Map<String, String> apps = new LinkedHashMap<String, String>();
    /** Bytes per second the download host serves. */
    public volatile int rate = 100 * 1024;
    private volatile long served;
    private int queries;
    /** Speeds reported (KB/s), by access point mac. */
    private final Map<String, List<Double>> speeds = new LinkedHashMap<String, List<Double>>();
    /** Ad reports received: "pv" or "click" and the app id. */
    public final List<String> adReports = new ArrayList<String>();
    private HttpServer download;

    public static synchronized SpeedTestStandIn current() {
        if (current == null) {
            current = new SpeedTestStandIn();
            current.reset();
        }
        return current;
    }

    static void register(Map<String, StandInServer.Endpoint> endpoints, Map<String, StandInServer.ApiMethod> apiMethods) {
        final SpeedTestStandIn server = current();
        apiMethods.put("Speed.query", call -> server.query());
        apiMethods.put("Ad.apps", call -> server.apps());
        apiMethods.put("Wifi.reportSpeed", call -> server.report(call));
        endpoints.put("tracking.example/speedtest/pv", call -> server.adReport("pv", call));
        endpoints.put("tracking.example/speedtest/click", call -> server.adReport("click", call));
        endpoints.put("news.m.example/", call -> StandInServer.Answer.html(server.page("新闻", server.jokes)));
        endpoints.put("video.m.example/", call -> StandInServer.Answer.html(server.page("视频", server.names())));
        endpoints.put("joke.m.example/joke/", call -> StandInServer.Answer.html(server.page("笑话", server.jokes)));
        synchronized (server) {
            if (server.download == null) {
                try {
                    server.download = HttpServer.create(new InetSocketAddress(InetAddress.getByName(DOWNLOAD_HOST), DOWNLOAD_PORT), 0);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                server.download.createContext("/speedtest/", exchange -> server.serve(exchange));
                server.download.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread thread = new Thread(r, "stand-in download host");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.download.start();
            }
        }
    }

    /** Back to one package of 1.5 MB, two jokes, no apps, 100 KB/s and nothing served or reported. */
    public synchronized void reset() {
        packages.clear();
        packages.add(new Package("测速文件", "com.example.speedpack", 1536 * 1024));
        jokes.clear();
        jokes.addAll(Arrays.asList("一个数据包走进了酒吧。", "路由器为什么累？跳数太多了。"));
        apps.clear();
        rate = 100 * 1024;
        served = 0;
        queries = 0;
        speeds.clear();
        adReports.clear();
    }

    /** Bytes the download host has served. */
    public long served() {
        return served;
    }

    /** The speeds (KB/s) reported for an access point. */
    public synchronized List<Double> speeds(String mac) {
        List<Double> list = speeds.get(mac);
        return list == null ? new ArrayList<Double>() : new ArrayList<Double>(list);
    }

    private synchronized String query() {
        StringBuilder list = new StringBuilder();
        for (Package p : packages) {
            list.append(list.length() == 0 ? "" : ",").append("{\"name\":").append(StandInServer.quote(p.name))
                    .append(",\"packname\":").append(StandInServer.quote(p.packname)).append(",\"size\":").append(p.size)
                    .append(",\"down_url\":").append(StandInServer.quote(downUrl(p.packname)))
                    .append(",\"img\":\"\",\"desc\":\"\",\"button_name\":\"\",\"text\":\"\"}");
        }
        String joke = jokes.isEmpty() ? "" : jokes.get(queries++ % jokes.size());
        return "{\"joke\":" + StandInServer.quote(joke) + ",\"package\":{\"list\":[" + list + "]}}";
    }

    private synchronized String apps() {
        StringBuilder list = new StringBuilder();
        for (Map.Entry<String, String> app : apps.entrySet()) {
            list.append(list.length() == 0 ? "" : ",").append("{\"id\":").append(StandInServer.quote(app.getValue()))
                    .append(",\"name\":").append(StandInServer.quote(app.getKey())).append(",\"pname\":")
                    .append(StandInServer.quote(app.getValue())).append(",\"down_url\":")
                    .append(StandInServer.quote(downUrl(app.getValue()))).append(",\"img\":\"\"}");
        }
        return "{\"pv_url\":\"http://tracking.example/speedtest/pv\",\"click_url\":\"http://tracking.example/speedtest/click\","
                + "\"app_list\":[" + list + "]}";
    }

    private synchronized String report(StandInServer.Call call) {
        List<Double> list = speeds.get(call.param("mac"));
        if (list == null) {
            list = new ArrayList<Double>();
            speeds.put(call.param("mac"), list);
        }
        list.add(Double.parseDouble(call.param("speed")));
        double sum = 0;
        for (double speed : list) {
            sum += speed;
        }
        return "{\"avg_speed\":\"" + (sum / list.size()) + "\"}";
    }

    private synchronized StandInServer.Answer adReport(String kind, StandInServer.Call call) {
        adReports.add(kind + " " + call.param("id"));
        return StandInServer.Answer.html("");
    }

    private synchronized List<String> names() {
        List<String> names = new ArrayList<String>();
        for (Package p : packages) {
            names.add(p.name);
        }
        return names;
    }

    private String page(String title, List<String> items) {
        StringBuilder rows = new StringBuilder();
        for (String item : items) {
            rows.append("<li>").append(item).append("</li>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><ul>" + rows + "</ul></body></html>";
    }

    private static String downUrl(String packname) {
        return "http://" + DOWNLOAD_HOST + ":" + DOWNLOAD_PORT + "/speedtest/" + packname + ".apk";
    }

    /** Serves a package's bytes at the set rate, in tenths of a second. */
    private void serve(HttpExchange exchange) throws IOException {
        String file = exchange.getRequestURI().getPath().substring("/speedtest/".length());
        Package found = null;
        synchronized (this) {
            for (Package p : packages) {
                if (file.equals(p.packname + ".apk")) {
                    found = p;
                }
            }
        }
        try {
            if (found == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, found.size);
            byte[] chunk = new byte[Math.max(1, rate / 10)];
            try (OutputStream out = exchange.getResponseBody()) {
                for (int left = found.size; left > 0; left -= chunk.length) {
                    int n = Math.min(left, chunk.length);
                    out.write(chunk, 0, n);
                    out.flush();
                    served += n;
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } catch (IOException e) {
            // the app stopped reading (test ended or cancelled)
        } finally {
            exchange.close();
        }
    }
}
