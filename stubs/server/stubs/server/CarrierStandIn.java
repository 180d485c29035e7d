/*
 * Stand-in for the carrier hotspot side (CMCC-WEB, ChinaNet, ChinaUnicom): the card server
 * capi.freewifi.example/intf.php (and its second address wlan.10086.cn/wlanisv/intf.service), the
 * user config of api.freewifi.example/intf.php, the heartbeat host h.api.freewifi.example (/h/ and
 * /d/), and the carriers' captive portal. Used by the tests and the start command only.
 *
 * Card server (dispatched on "method", answers {errno, errmsg, data}):
 * - Card.get (ssid, bssid, qid): hands the user a card for the hotspot's carrier, one per user and
 *   SSID: data.cardinfo is a JSON array [{wlan_account, link_mode, passwd, en_passwd, auth_area, t,
 *   status, ssid, cache_seconds}] DES-encrypted with the method name as key (the app's
 *   DesCipherUtils; CardApi.decodeCard reads it); passwd is the card's password encrypted with the
 *   card number as key (WlanCardInfo.getPassword). data.extra is a JSON text {remain_time (seconds),
 *   is_prompt, md}, remain_time being the user's time card seconds left at the API server
 *   (UserStandIn). A device (m2) that never asked for its user config gets errno 1002 (session
 *   expired) first, as the app then fetches it and asks again. A user the API server does not know
 *   (not signed in) gets errno 1001.
 * - Card.notice (t, res, err): records the notice; data {rate, ct, t} for the heartbeat.
 * - Card.tid (src, ac, ssid): opens a heartbeat session without a card; data {t, rate, ct}.
 * - Card.disconnect (t, linkmode) and Card.offline (tid, time): end the card's or tid's session.
 * User config (User.config): data.url, the device's secret key DES-encrypted with the method name.
 * Heartbeats: GET /h/ (card sessions) and /d/ (tid sessions) with t, num, rate; counted per token,
 * answered 200 with an access_time header (HttpHelper.heartbeat needs it).
 *
 * Portal: while the client is not logged in, a plain HTTP request to www.baidu.com (the app's
 * probe, HttpUtil.get302Loc) is redirected (302) to the login page wlan.10086.cn/portal/login, whose
 * form (action login / logout, username, password) logs in a card this server handed out (its
 * account and password), or the ChinaNet SDK's account (the device id, and an open key ending in
 * the device id and the qid of a user the API server knows), and logs the account logged in out;
 * anything else answers 403. Logged in, the probe answers 200.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.DesCipherUtils;

public final class CarrierStandIn {

    static final String PORTAL = "http://wlan.10086.cn/portal/login";

    /** A card handed out: its account, password and heartbeat session. */
    public static final class Card {
        public final String qid;
        public final String ssid;
        public final String account;
        public final String password;
        public final String token;
        /** Notices received for the card (res codes, in order). */
        public final List<String> notices = new CopyOnWriteArrayList<String>();
        public volatile boolean offline;

        Card(String qid, String ssid, String account, String password, String token) {
            this.qid = qid;
            this.ssid = ssid;
            this.account = account;
            this.password = password;
            this.token = token;
        }
    }

    private static CarrierStandIn current;

    /** The heartbeat interval the card server asks for, in seconds. */
    public volatile int heartbeatRate = 180;

    private final Map<String, Card> cards = new HashMap<String, Card>();
    private final Map<String, String> secrets = new HashMap<String, String>();
    private final Map<String, Integer> heartbeats = new HashMap<String, Integer>();
    private final Set<String> tids = new HashSet<String>();
    private String loggedIn;
    private int serial;

    /** The carrier side's state. */
    public static synchronized CarrierStandIn current() {
        if (current == null) {
            current = new CarrierStandIn();
        }
        return current;
    }

    /** Adds the card server, user config, heartbeat and portal endpoints. */
    static void register(Map<String, StandInServer.Endpoint> endpoints) {
        final CarrierStandIn carrier = current();
        endpoints.put("capi.freewifi.example/intf.php", carrier::card);
        endpoints.put("wlan.10086.cn/wlanisv/intf.service", carrier::card);
        endpoints.put("api.freewifi.example/intf.php", carrier::userConfig);
        endpoints.put("h.api.freewifi.example/h/", carrier::heartbeat);
        endpoints.put("h.api.freewifi.example/d/", carrier::heartbeat);
        endpoints.put("www.baidu.com/favicon.ico", carrier::probe);
        endpoints.put("wlan.10086.cn/portal/login", carrier::portal);
    }

    /** Forgets every card, session, device and heartbeat; the portal is captive again. */
    public synchronized void reset() {
        cards.clear();
        secrets.clear();
        heartbeats.clear();
        tids.clear();
        loggedIn = null;
        heartbeatRate = 180;
    }

    /** The card handed to the user for the SSID, or null. */
    public synchronized Card card(String qid, String ssid) {
        return cards.get(qid + "/" + ssid);
    }

    /** Heartbeats received for a card's or tid session's token. */
    public synchronized int heartbeats(String token) {
        Integer n = heartbeats.get(token);
        return n == null ? 0 : n;
    }

    /** The tokens of the open heartbeat sessions without a card (Card.tid). */
    public synchronized List<String> tids() {
        return new ArrayList<String>(tids);
    }

    /** The account logged in on the portal, or null (captive). */
    public synchronized String loggedIn() {
        return loggedIn;
    }

    private synchronized StandInServer.Answer card(StandInServer.Call call) {
        String method = call.param("method");
        String qid = call.param("qid");
        if (!secrets.containsKey(call.param("m2"))) {
            return error(1002, "会话已过期");
        }
        if (method.equals("Card.tid")) {
            String token = "tid-" + call.param("m2") + "-" + (++serial);
            tids.add(token);
            return ok("{\"t\":" + StandInServer.quote(token) + ",\"rate\":" + heartbeatRate + ",\"ct\":900}");
        }
        if (method.equals("Card.get")) {
            UserStandIn.User user = UserStandIn.current().user(qid);
            if (user == null) {
                return error(1001, "未登录");
            }
            String ssid = call.param("ssid");
            Card card = card(qid, ssid);
            if (card == null) {
                serial++;
                card = new Card(qid, ssid, "1380000" + (1000 + serial), String.valueOf(100000 + serial * 7919 % 900000),
                        "card" + qid + "x" + serial);
                cards.put(qid + "/" + ssid, card);
            }
            String info = "[{\"wlan_account\":" + StandInServer.quote(card.account) + ",\"link_mode\":0,\"passwd\":"
                    + StandInServer.quote(DesCipherUtils.encryptWithKey(card.password, card.account))
                    + ",\"en_passwd\":" + StandInServer.quote(DesCipherUtils.encryptWithKey(card.password, method))
                    + ",\"auth_area\":\"\",\"t\":" + StandInServer.quote(card.token) + ",\"status\":"
                    + (card.notices.isEmpty() ? "\"0\"" : "\"1\"") + ",\"ssid\":" + StandInServer.quote(ssid)
                    + ",\"cache_seconds\":\"60\"}]";
            String extra = "{\"remain_time\":" + user.remain + ",\"is_prompt\":0,\"md\":-1}";
            return ok("{\"cardinfo\":" + StandInServer.quote(DesCipherUtils.encryptWithKey(info, method))
                    + ",\"extra\":" + StandInServer.quote(extra) + "}");
        }
        String token = call.param("t").isEmpty() ? call.param("tid") : call.param("t");
        if (method.equals("Card.offline") && tids.remove(token)) {
            return ok(null);
        }
        Card card = byToken(token);
        if (card == null) {
            return error(1004, "卡会话不存在");
        }
        if (method.equals("Card.notice")) {
            card.notices.add(call.param("res"));
            return ok("{\"rate\":" + heartbeatRate + ",\"ct\":900,\"t\":" + StandInServer.quote(card.token) + "}");
        }
        if (method.equals("Card.disconnect") || method.equals("Card.offline")) {
            card.offline = true;
            return ok(null);
        }
        return error(404, "no stand-in for method " + method);
    }

    private Card byToken(String token) {
        for (Card card : cards.values()) {
            if (card.token.equals(token)) {
                return card;
            }
        }
        return null;
    }

    private synchronized StandInServer.Answer userConfig(StandInServer.Call call) {
        if (!call.param("method").equals("User.config")) {
            return error(404, "no stand-in for method " + call.param("method"));
        }
        String device = call.param("m2");
        String secret = secrets.get(device);
        if (secret == null) {
            secret = StandInServer.md5("carrier-secret/" + device).substring(0, 16);
            secrets.put(device, secret);
        }
        return ok("{\"url\":" + StandInServer.quote(DesCipherUtils.encryptWithKey(secret, call.param("method"))) + "}");
    }

    private synchronized StandInServer.Answer heartbeat(StandInServer.Call call) {
        String token = call.param("t");
        boolean known = call.path.equals("/h/") ? byToken(token) != null : tids.contains(token);
        if (!known) {
            return new StandInServer.Answer(404, "text/plain; charset=UTF-8", "会话不存在");
        }
        heartbeats.put(token, heartbeats(token) + 1);
        StandInServer.Answer answer = new StandInServer.Answer(200, "text/plain; charset=UTF-8", "ok");
        answer.headers.put("access_time", String.valueOf(System.currentTimeMillis() / 1000));
        return answer;
    }

    private synchronized StandInServer.Answer probe(StandInServer.Call call) {
        if (loggedIn == null) {
            StandInServer.Answer answer = new StandInServer.Answer(302, "text/html; charset=UTF-8", "");
            answer.headers.put("Location", PORTAL + "?from=" + call.host);
            return answer;
        }
        return new StandInServer.Answer(200, "image/x-icon", "icon");
    }

    private synchronized StandInServer.Answer portal(StandInServer.Call call) {
        String action = call.param("action");
        if (action.isEmpty()) {
            return StandInServer.Answer.html("<!DOCTYPE html><html><body><form method=\"post\">"
                    + "<input name=\"username\"><input name=\"password\" type=\"password\">"
                    + "<button name=\"action\" value=\"login\">登录</button>"
                    + "<button name=\"action\" value=\"logout\">下线</button></form></body></html>");
        }
        String account = call.param("username");
        if (action.equals("logout") && account.equals(loggedIn)) {
            loggedIn = null;
            return StandInServer.Answer.html("<html><body>已下线</body></html>");
        }
        String password = call.param("password");
        boolean known = false;
        for (Card c : cards.values()) {
            known |= c.account.equals(account) && c.password.equals(password);
        }
        // The ChinaNet SDK's account: the device id, its open key ending in the device id and a user's qid.
        int at = account.isEmpty() ? -1 : password.lastIndexOf(account);
        known |= at >= 0 && UserStandIn.current().user(password.substring(at + account.length())) != null;
        if (!known || !action.equals("login")) {
            return new StandInServer.Answer(403, "text/plain; charset=UTF-8", "帐号或密码错误");
        }
        loggedIn = account;
        return StandInServer.Answer.html("<html><body>登录成功</body></html>");
    }

    private static StandInServer.Answer ok(String data) {
        return StandInServer.Answer.json("{\"errno\":0,\"errmsg\":\"\"" + (data != null ? ",\"data\":" + data : "") + "}");
    }

    private static StandInServer.Answer error(int errno, String errmsg) {
        return StandInServer.Answer.json("{\"errno\":" + errno + ",\"errmsg\":" + StandInServer.quote(errmsg) + "}");
    }
}
