/*
 * Stand-in for the API server's "my shared Wi-Fi" (the manor): the method Share.myWifi on
 * api.service.example/intf.php and the pages web.service.example/Rank/index (daily share board) and
 * /lobby/rankInvite (the page a user's invite share links to). Used by the tests and the start command.
 *
 * State: per user (qid), the networks the user shared: ssid (and mac), users who connected through it,
 * coins earned, whether its password no longer works, whether it was shared today. This is the one
 * record of the user's shares: a password the user shares in the app (HotspotStandIn's
 * Wifi.sharePassword) is listed here as shared today with the coins it earned, and a listed network
 * (same mac) whose password failed works again once the user shares it again.
 * Share.myWifi answers, for the asking qid, with the keys ShareResultCallback reads: score (coins
 * earned in all), shares (networks shared today), rank (place by today's shares among all users,
 * 1 = most), invalid (count of networks whose password fails) and list (ssid, connect_user_count,
 * revenue, invalid 0/1, istoday 0/1). The rank page lists every user by today's shares.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ManorStandIn {

    /** A network one user shared. */
    public static final class Shared {
        public final String ssid;
        /** Its BSSID, where known: shared again by the same user through Wifi.sharePassword, it works again. */
        public String mac = "";
        public int connectUserCount;
        public int revenue;
        public boolean invalid;
        public boolean today;

        Shared(String ssid) {
            this.ssid = ssid;
        }
    }

    private static ManorStandIn current;

    private final Map<String, List<Shared>> shares = new LinkedHashMap<String, List<Shared>>();

    public static synchronized ManorStandIn current() {
        if (current == null) {
            current = new ManorStandIn();
        }
        return current;
    }

    static void register(Map<String, StandInServer.Endpoint> endpoints, Map<String, StandInServer.ApiMethod> apiMethods) {
        apiMethods.put("Share.myWifi", call -> current().myWifi(call.param("qid")));
        endpoints.put("web.service.example/Rank/index", call -> StandInServer.Answer.html(current().rankPage(null)));
        endpoints.put("web.service.example/lobby/rankInvite", call -> StandInServer.Answer.html(current().rankPage(call.param("qid"))));
    }

    public synchronized void reset() {
        shares.clear();
    }

    /** Records a network the user shared. */
    public synchronized Shared share(String qid, String ssid, int connectUserCount, int revenue, boolean invalid, boolean today) {
        Shared shared = new Shared(ssid);
        shared.connectUserCount = connectUserCount;
        shared.revenue = revenue;
        shared.invalid = invalid;
        shared.today = today;
        list(qid).add(shared);
        return shared;
    }

    /** Records a share the user made through Wifi.sharePassword: a listed network works again, a new one is added. */
    synchronized void shared(String qid, String ssid, String mac, int coins) {
        for (Shared shared : list(qid)) {
            if (mac.equals(shared.mac)) {
                shared.invalid = false;
                shared.today = true;
                shared.revenue += coins;
                return;
            }
        }
        share(qid, ssid, 0, coins, false, true).mac = mac;
    }

    private List<Shared> list(String qid) {
        List<Shared> list = shares.get(qid);
        if (list == null) {
            list = new ArrayList<Shared>();
            shares.put(qid, list);
        }
        return list;
    }

    private int today(String qid) {
        int today = 0;
        for (Shared shared : list(qid)) {
            today += shared.today ? 1 : 0;
        }
        return today;
    }

    /** Place of the user by today's shares: 1 + the users with more. */
    private int rank(String qid) {
        int rank = 1;
        for (String other : shares.keySet()) {
            rank += today(other) > today(qid) ? 1 : 0;
        }
        return rank;
    }

    private synchronized String myWifi(String qid) {
        int score = 0;
        int invalid = 0;
        StringBuilder list = new StringBuilder();
        for (Shared shared : list(qid)) {
            score += shared.revenue;
            invalid += shared.invalid ? 1 : 0;
            list.append(list.length() == 0 ? "" : ",").append("{\"ssid\":").append(StandInServer.quote(shared.ssid))
                    .append(",\"connect_user_count\":").append(shared.connectUserCount)
                    .append(",\"revenue\":").append(shared.revenue)
                    .append(",\"invalid\":").append(shared.invalid ? 1 : 0)
                    .append(",\"istoday\":").append(shared.today ? 1 : 0).append('}');
        }
        return "{\"score\":\"" + score + "\",\"rank\":\"" + rank(qid) + "\",\"shares\":\"" + today(qid)
                + "\",\"invalid\":\"" + invalid + "\",\"list\":[" + list + "]}";
    }

    /** The daily share board; for an invite, the inviting user's line first. */
    private synchronized String rankPage(String qid) {
        StringBuilder rows = new StringBuilder();
        if (qid != null) {
            rows.append("<p>用户 ").append(qid).append(" 今日排名第 ").append(rank(qid)).append(" 名，分享 ")
                    .append(today(qid)).append(" 个</p>");
        }
        for (String user : shares.keySet()) {
            rows.append("<li>").append(rank(user)).append(". 用户 ").append(user).append("：今日分享 ").append(today(user))
                    .append(" 个</li>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>每日分享排行</title></head><body>"
                + "<h1>每日分享排行</h1>" + rows + "</body></html>";
    }
}
