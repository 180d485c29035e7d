/*
 * Stand-in for the welcome (start-up) ad's servers, used by the tests and the start command only:
 * - config.example /android_mj_switch.html: the ad config WelcomeUtils.parseWelcomeConfig reads,
 *   computed from the current ad: welcome_start is today and welcome_end today + days - 1
 *   (yyyyMMdd), welcome_id, welcome_time (seconds on screen), welcome_url_328 (the page a tap
 *   opens), welcome_picture, and the switches public_wifi, auto_portal, welcome_always.
 * - img.example /welcome.png?id=<welcome_id>: the ad's picture, a small PNG drawn here for that id.
 * - API method Stat.welcome (WelcomeUtils.reportOpenScreen / reportJump / buildClickUrl): keeps
 *   every report as "dd:welcome_id" ("view", "jump", "click"); a click answers a page sending the
 *   browser on to the ad's url, the others {errno:0}.
 */
package stubs.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public final class WelcomeStandIn {

    private static final WelcomeStandIn current = new WelcomeStandIn();

    /** The current ad: its id, days it runs from today, seconds on screen and the page a tap opens. */
    public String welcomeId = "w1";
    public int days = 7;
    public int seconds = 3;
    public String url = PagesStandIn.GAMES_AD_URL;
    /** Every Stat.welcome report, as "dd:welcome_id". */
    public final List<String> stats = new CopyOnWriteArrayList<String>();

    public static WelcomeStandIn current() {
        return current;
    }

    static void register(Map<String, StandInServer.Endpoint> endpoints, Map<String, StandInServer.Endpoint> apiPages) {
        endpoints.put("config.example/android_mj_switch.html", call -> StandInServer.Answer.json(current.config()));
        endpoints.put("img.example/welcome.png", call -> current.picture(call));
        apiPages.put("Stat.welcome", call -> current.stat(call));
    }

    synchronized String config() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar day = Calendar.getInstance();
        String start = format.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, days - 1);
        return "{\"welcome_start\":" + StandInServer.quote(start) + ",\"welcome_end\":"
                + StandInServer.quote(format.format(day.getTime())) + ",\"welcome_id\":" + StandInServer.quote(welcomeId)
                + ",\"welcome_time\":" + seconds + ",\"welcome_url_328\":" + StandInServer.quote(url)
                + ",\"welcome_picture\":" + StandInServer.quote("http://img.example/welcome.png?id=" + welcomeId)
                + ",\"public_wifi\":\"true\",\"auto_portal\":\"false\",\"welcome_always\":\"false\"}";
    }

    synchronized StandInServer.Answer picture(StandInServer.Call call) {
        if (!welcomeId.equals(call.param("id"))) {
            return StandInServer.Answer.notFound(call);
        }
        BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(welcomeId.hashCode() & 0xffffff));
        g.fillRect(0, 0, 90, 160);
        g.setColor(Color.WHITE);
        g.fillRect(10, 60, 70, 40);
        g.dispose();
        return png(image);
    }

    /** The picture as a PNG answer. */
    static StandInServer.Answer png(BufferedImage image) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new StandInServer.Answer(200, "image/png", png.toByteArray());
    }

    synchronized StandInServer.Answer stat(StandInServer.Call call) {
        stats.add(call.param("dd") + ":" + call.param("welcome_id"));
        if ("click".equals(call.param("dd"))) {
            String to = call.param("url").replace("\"", "&quot;");
            return StandInServer.Answer.html("<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + to
                    + "\"></head><body><a href=\"" + to + "\">继续</a></body></html>");
        }
        return StandInServer.Answer.json("{\"errno\":0,\"errmsg\":\"\"}");
    }
}
