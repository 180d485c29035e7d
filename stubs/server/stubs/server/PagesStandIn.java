/*
 * Stand-in for the web pages the app opens in its own browser and light-app host, used by the
 * tests and the start command only. Each page is plain HTML computed from the request and the
 * games list; its buttons call the app's JS bridge (AndroidWebview) as the real pages do:
 * - web.service.example /shop/apply (the Me tab's shop row): applying to list a shop's Wi-Fi;
 *   its share button calls AndroidWebview.openShare with the page's title, texts and link.
 * - web.service.example /promo/games (the welcome ad's page): its play button opens the app's
 *   games screen through AndroidWebview.openActivity.
 * - lightapp.example /center?channel=... (PlayGameActivity's light-app host): the game centre,
 *   listing the games for that channel.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class PagesStandIn {

    public static final String SHOP_TITLE = "Shop Wi-Fi";
    public static final String GAMES_AD_URL = "http://web.service.example/promo/games";
    /** The intent the games page hands to AndroidWebview.openActivity. */
    public static final String GAMES_INTENT = "intent:#Intent;component=com.wifi.wn/com.qihoo.freewifi.activity.PlayGameActivity;end";

    /** The light-app centre's games; a test may add to it. */
    public static final List<String> games = new ArrayList<String>(Arrays.asList("Puzzle", "Racing"));

    static void register(Map<String, StandInServer.Endpoint> endpoints) {
        endpoints.put("web.service.example/shop/apply", call -> StandInServer.Answer.html(shop(call)));
        endpoints.put("web.service.example/promo/games", call -> StandInServer.Answer.html(page("Games",
                "<p>" + games.size() + " games to play for free</p><button onclick=\"AndroidWebview.openActivity('"
                        + GAMES_INTENT + "', 0)\">Play now</button>")));
        endpoints.put("lightapp.example/center", call -> StandInServer.Answer.html(center(call.param("channel"))));
    }

    /** The link the shop page shares. */
    public static String shopLink(String city) {
        return "http://web.service.example/shop/apply?city=" + city;
    }

    static String shop(StandInServer.Call call) {
        String intro = "1".equals(call.param("is_first")) ? "<p>List your shop's Wi-Fi so guests find it.</p>" : "";
        return page(SHOP_TITLE, intro + "<form method=\"post\"><input name=\"name\"><input name=\"ssid\">"
                + "<button>Apply</button></form><button onclick=\"AndroidWebview.openShare(document.title, "
                + "'Free Wi-Fi for my guests', 'List your shop too', '" + shopLink("all") + "', '')\">Share</button>");
    }

    static synchronized String center(String channel) {
        StringBuilder list = new StringBuilder("<ul>");
        for (String game : games) {
            list.append("<li><a href=\"/play?channel=").append(channel).append("&game=").append(game).append("\">")
                    .append(game).append("</a></li>");
        }
        return page("Game centre", list.append("</ul>").toString());
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }
}
