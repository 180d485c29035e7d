/*
 * Stand-in for the web pages the app opens in its own browser and light-app host, used by the
 * tests and the start command only. Each page is plain HTML computed from the request and the
 * games list; its buttons call the app's JS bridge (AndroidWebview) as the real pages do:
 * - web.service.example /promo/games (the welcome ad's page): its play button opens the app's
 *   games screen through AndroidWebview.openActivity, its share button hands the page's title,
 *   texts and link to AndroidWebview.openShare.
 * - lightapp.example /center?channel=... (PlayGameActivity's light-app host): the game centre,
 *   listing the games for that channel, each linking to its page /play?channel=...&game=... (name URL-encoded).
 * - web.service.example /shop/apply (the Me tab's shop row): the shop's Wi-Fi name and password,
 *   whose test button hands them to AndroidWebview.TestShopPassWord with the page's result function.
 */
package stubs.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PagesStandIn {

    public static final String GAMES_AD_URL = "http://web.service.example/promo/games";
    /** The intent the games page hands to AndroidWebview.openActivity. */
    public static final String GAMES_INTENT = "intent:#Intent;component=com.wifi.wn/com.qihoo.freewifi.activity.PlayGameActivity;end";

    /** The text the games page shares. */
    public static final String SHARE_TEXT = "免费WiFi，免费玩游戏";
    /** The light-app centre's games; a test may add to it. */
    public static final List<String> games = new CopyOnWriteArrayList<String>(Arrays.asList("拼图", "赛车"));

    static void register(Map<String, StandInServer.Endpoint> endpoints) {
        endpoints.put("web.service.example/promo/games", call -> StandInServer.Answer.html(gamesAd()));
        endpoints.put("web.service.example/shop/apply", call -> StandInServer.Answer.html(page("商铺", "<input id=\"ssid\">"
                + "<input id=\"pwd\" type=\"password\"><button onclick=\"AndroidWebview.TestShopPassWord(ssid.value, pwd.value, "
                + "'onTested')\">测试密码</button>")));
        endpoints.put("lightapp.example/center", call -> StandInServer.Answer.html(center(call.param("channel"))));
        endpoints.put("lightapp.example/play", call -> StandInServer.Answer.html(page(call.param("game"),
                "<canvas id=\"game\"></canvas><p>渠道 " + call.param("channel") + "</p>")));
    }

    static String gamesAd() {
        return page("游戏", "<p>" + games.size() + " 款游戏免费玩</p><button onclick=\"AndroidWebview.openActivity('"
                + GAMES_INTENT + "', 0)\">马上玩</button><button onclick=\"AndroidWebview.openShare(document.title, "
                + "'" + SHARE_TEXT + "', '" + SHARE_TEXT + "', location.href, '')\">分享</button>");
    }

    static String center(String channel) {
        StringBuilder list = new StringBuilder("<ul>");
        for (String game : games) {
            list.append("<li><a href=\"/play?channel=").append(channel).append("&game=")
                    .append(URLEncoder.encode(game, StandardCharsets.UTF_8)).append("\">").append(game).append("</a></li>");
        }
        return page("游戏中心", list.append("</ul>").toString());
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }
}
