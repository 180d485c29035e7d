/*
 * Stand-in for the red-packet side of the app's servers, used by the tests and the start command only:
 * - API method "Lobby.main" (RandomCallback): the main screen's lobby config, computed from this
 *   stand-in's state: redpack {switch (1 while the red packet runs), home_img, content, jump_app,
 *   jump_activity (the raffle screen), url (the raffle page; "" lets the app use its own), background},
 *   red_newyear {switch (1 while the red-packet helper runs)}, have_message, have_lobby_message,
 *   broadcast {title, url}.
 */
package stubs.server;

import java.util.Map;

public final class RedPacketStandIn {

    private static final RedPacketStandIn current = new RedPacketStandIn();

    /** Whether the red packet (the Wi-Fi tab's entry and the raffle) and the red-packet helper run. */
    public boolean redPacket;
    public boolean newYear;
    /** The raffle page and its background colour. */
    public String pageUrl = "";
    public String background = "#dc2719";
    /** New messages and lobby messages the main screen is told about, and the broadcast line. */
    public int messages;
    public int lobbyMessages;
    public String broadcastTitle = "";
    public String broadcastUrl = "";

    public static RedPacketStandIn current() {
        return current;
    }

    static void register(Map<String, StandInServer.ApiMethod> apiMethods) {
        apiMethods.put("Lobby.main", call -> current.lobbyMain());
    }

    /** Everything off and nothing to tell. */
    public synchronized void reset() {
        redPacket = false;
        newYear = false;
        messages = 0;
        lobbyMessages = 0;
        broadcastTitle = "";
        broadcastUrl = "";
    }

    synchronized String lobbyMain() {
        return "{\"redpack\":{\"switch\":" + (redPacket ? 1 : 0) + ",\"home_img\":\"\",\"content\":\"jump_activity\""
                + ",\"jump_app\":\"com.wifi.wn\",\"jump_activity\":\"com.qihoo.freewifi.raffle.RaffleActivity\""
                + ",\"url\":" + StandInServer.quote(pageUrl) + ",\"background\":" + StandInServer.quote(background) + "}"
                + ",\"red_newyear\":{\"switch\":" + (newYear ? 1 : 0) + "},\"have_message\":" + messages
                + ",\"have_lobby_message\":" + lobbyMessages + ",\"broadcast\":{\"title\":" + StandInServer.quote(broadcastTitle)
                + ",\"url\":" + StandInServer.quote(broadcastUrl) + "}}";
    }
}
