/*
 * Stand-in for the API server's invite methods, used by the tests and the start command only:
 * - Share.inviteInfo (InviteInfoCallback): for the signed-in user (qid), data {apk_url, user_count,
 *   total_score, score_per_user}; apk_url is the invite link carrying the user's invite code.
 * - Share.inviteCode (the invite sheet's QR picture, inviter_qid): a small PNG drawn here from the
 *   inviter's code; the codes drawn are kept in "drawn".
 * Each user's code is computed from the qid; the friends a user invited are state a test may add to.
 */
package stubs.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InviteStandIn {

    private static final InviteStandIn current = new InviteStandIn();

    /** Coins a user earns for each friend who joins. */
    public int scorePerUser = 100;
    /** Friends invited, by the inviter's qid. */
    public final Map<String, Integer> invited = new ConcurrentHashMap<String, Integer>();
    /** The codes whose QR picture was drawn. */
    public final List<String> drawn = new CopyOnWriteArrayList<String>();

    public static InviteStandIn current() {
        return current;
    }

    /** Forgets the invited friends and the drawn codes. */
    public void reset() {
        invited.clear();
        drawn.clear();
    }

    static void register(Map<String, StandInServer.ApiMethod> apiMethods, Map<String, StandInServer.Endpoint> apiPages) {
        apiMethods.put("Share.inviteInfo", call -> current.info(call.param("qid")));
        apiPages.put("Share.inviteCode", call -> current.picture(call.param("inviter_qid")));
    }

    /** The user's invite code, computed from the qid. */
    public static String code(String qid) {
        return "I" + Integer.toString(qid.hashCode() & 0x7fffffff, 36).toUpperCase();
    }

    /** The link a user's invite carries. */
    public static String link(String qid) {
        return "http://short.example/invite?code=" + code(qid);
    }

    synchronized String info(String qid) {
        int count = invited.containsKey(qid) ? invited.get(qid) : 0;
        return "{\"apk_url\":" + StandInServer.quote(link(qid)) + ",\"user_count\":\"" + count
                + "\",\"total_score\":\"" + count * scorePerUser + "\",\"score_per_user\":\"" + scorePerUser + "\"}";
    }

    synchronized StandInServer.Answer picture(String qid) {
        String code = code(qid);
        drawn.add(code);
        // One row of squares per character, one column per bit: not a real QR symbol, but the code's picture.
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                int c = code.charAt(y % code.length());
                image.setRGB(x, y, ((c >> (x % 8)) & 1) == 1 ? Color.BLACK.getRGB() : Color.WHITE.getRGB());
            }
        }
        return WelcomeStandIn.png(image);
    }
}
