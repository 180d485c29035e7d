/*
 * Stand-in for the API server's time card: the method TimeCard.sync on api.service.example/intf.php, by
 * which the app hands in the carrier time the user used, and the exchange page that trades coins for
 * time (below). Used by the tests and the start command.
 *
 * The card's figures are the user's at UserStandIn (seconds used "duration" and left "remain", which
 * User.profile reports); this keeps the syncs taken, by user and by the "time" the app recorded them
 * at, so a record sent again is not counted twice. TimeCard.sync (duration = seconds used, time = when
 * recorded) takes the duration off what is left (not below 0), adds it to the used time and answers
 * data.remain = the seconds left, the key TimeSyncCallback reads. A user the API server does not know
 * gets errno 2006.
 *
 * The time card's exchange page web.service.example/exchange (TimeCardActivity's "兑换时长") trades the
 * user's coins (UserStandIn's score) for time-card seconds, SECONDS_PER_COIN a coin. The page knows no
 * user: it asks through the app's bridge (AndroidWebview.sendRequest, which posts the API method
 * Js.request signed with the user's qid, its JSON text in "params"): {"action":"timecard"} answers the
 * user's coins and minutes left; {"action":"exchange","coins":n} takes n coins, adds n * SECONDS_PER_COIN
 * to the seconds left and answers the new figures (errno 2040 when the coins are too few). After a trade
 * the page tells the app (AndroidWebview.WebNotifyScore(0)) to reload the user's profile.
 */
package stubs.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TimeCardStandIn {

    /** Time-card seconds one coin buys on the exchange page. */
    public static final int SECONDS_PER_COIN = 60;
    /** The coins the exchange page offers to trade at once. */
    static final int[] OFFERS = {30, 60};

    private static TimeCardStandIn current;

    /** Seconds synced, by user and by the time the app recorded them at. */
    private final Map<String, Map<Long, Long>> syncs = new LinkedHashMap<String, Map<Long, Long>>();

    public static synchronized TimeCardStandIn current() {
        if (current == null) {
            current = new TimeCardStandIn();
        }
        return current;
    }

    static void register(Map<String, StandInServer.Endpoint> endpoints, Map<String, StandInServer.ApiMethod> apiMethods) {
        apiMethods.put("TimeCard.sync", call -> current().sync(call));
        apiMethods.put("Js.request", call -> current().exchange(call));
        endpoints.put("web.service.example/exchange", call -> StandInServer.Answer.html(exchangePage()));
    }

    /** The exchange page: the figures come from Js.request once loaded and after each trade. */
    static String exchangePage() {
        StringBuilder offers = new StringBuilder();
        for (int coins : OFFERS) {
            offers.append("<button onclick=\"exchange(").append(coins).append(")\">").append(coins).append(" 金币兑换 ")
                    .append(coins * SECONDS_PER_COIN / 60).append(" 分钟</button>");
        }
        return PagesStandIn.page("兑换时长", "<p>我的金币：<span id=\"coins\"></span></p><p>剩余时长：<span id=\"minutes\">"
                + "</span> 分钟</p>" + offers + "<script>function show(text) { var card = JSON.parse(text); "
                + "coins.innerText = card.coins; minutes.innerText = card.minutes; }"
                + "function exchange(n) { AndroidWebview.sendRequest(JSON.stringify({action: 'exchange', coins: n}), 'traded'); }"
                + "function traded(text) { show(text); AndroidWebview.WebNotifyScore(0); }"
                + "AndroidWebview.sendRequest(JSON.stringify({action: 'timecard'}), 'show');</script>");
    }

    public synchronized void reset() {
        syncs.clear();
    }

    /** The syncs the user's app made: seconds by the time recorded. */
    public synchronized Map<Long, Long> syncs(String qid) {
        Map<Long, Long> taken = syncs.get(qid);
        if (taken == null) {
            taken = new LinkedHashMap<Long, Long>();
            syncs.put(qid, taken);
        }
        return taken;
    }

    /** The user of the request's qid at UserStandIn; errno 2006 for a user it does not know. */
    private static UserStandIn.User user(StandInServer.Call call) {
        UserStandIn.User user = UserStandIn.current().user(call.param("qid"));
        if (user == null) {
            throw new StandInServer.ApiRefusal(2006, "未登录");
        }
        return user;
    }

    private synchronized String sync(StandInServer.Call call) {
        UserStandIn.User user = user(call);
        long time = Long.parseLong(call.param("time"));
        long duration = Long.parseLong(call.param("duration"));
        Map<Long, Long> taken = syncs(user.qid);
        synchronized (UserStandIn.current()) {
            if (duration > 0 && !taken.containsKey(time)) {
                taken.put(time, duration);
                user.duration += duration;
                user.remain = Math.max(0, user.remain - duration);
            }
            return "{\"remain\":\"" + user.remain + "\"}";
        }
    }

    /** Js.request from the exchange page: the user's coins and minutes, after the trade it asks for. */
    private synchronized String exchange(StandInServer.Call call) {
        UserStandIn.User user = user(call);
        JSONObject params;
        try {
            params = new JSONObject(call.param("params"));
        } catch (JSONException e) {
            throw new StandInServer.ApiRefusal(1003, "bad params");
        }
        synchronized (UserStandIn.current()) {
            if ("exchange".equals(params.optString("action"))) {
                int coins = params.optInt("coins");
                if (coins <= 0 || coins > user.score) {
                    throw new StandInServer.ApiRefusal(2040, "金币不足");
                }
                user.score -= coins;
                user.remain += (long) coins * SECONDS_PER_COIN;
            } else if (!"timecard".equals(params.optString("action"))) {
                throw new StandInServer.ApiRefusal(1003, "bad action");
            }
            return "{\"coins\":" + user.score + ",\"minutes\":" + user.remain / 60 + "}";
        }
    }
}
