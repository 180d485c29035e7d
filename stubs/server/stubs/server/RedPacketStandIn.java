/*
 * Stand-in for the red-packet side of the app's servers, used by the tests and the start command only:
 * - API method "Lobby.main" (RandomCallback): the main screen's lobby config, computed from this
 *   stand-in's state: redpack {switch (1 while the red packet runs), home_img, content, jump_app,
 *   jump_activity (the raffle screen), url (the raffle page; "" lets the app use its own), background},
 *   red_newyear {switch (1 while the red-packet helper runs)}, have_message, have_lobby_message,
 *   broadcast {title, url}.
 * - cash.example /cash/try and /cash/commit (JSON body; the raffle's claim of a red packet for an
 *   opened app, by its unique_id): try answers DrawResult {errno, result, chances, share, token},
 *   errno 0 with a new token while that unique_id's packet is unpaid, errno 1 without a qid or
 *   unique_id, errno 2 once it is paid; commit pays the packet only with the token try gave
 *   (errno 3 otherwise) and only while the cash pool holds its amount (errno 4 otherwise, the token
 *   stays good), and answers PayResult {errno, trans_id, amount}, amount in 1/100 yuan.
 *   Each unique_id has one packet; paid packets are kept with the qid they were paid to (paid()).
 * - API method "Reward.list" (view_id, qid, mid; the share of "my red packets"): data {view_id,
 *   app_list [{unique_id, amount}]} lists the packets paid to that qid; each request is kept
 *   (rewardLists()).
 */
package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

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
    /** The amount of a red packet, and the cash left in the pool the packets are paid from, in 1/100 yuan. */
    public int amount = 150;
    public int pool = 100000;
    /** The token try gave per unique_id, and the amount paid per unique_id. */
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final Map<String, Integer> paid = new LinkedHashMap<String, Integer>();
    private final Map<String, String> paidTo = new HashMap<String, String>();
    /** The Reward.list requests: view_id, qid, mid. */
    private final List<Map<String, String>> rewardLists = new ArrayList<Map<String, String>>();

    public static RedPacketStandIn current() {
        return current;
    }

    static void register(Map<String, StandInServer.Endpoint> endpoints, Map<String, StandInServer.ApiMethod> apiMethods) {
        apiMethods.put("Lobby.main", call -> current.lobbyMain());
        apiMethods.put("Reward.list", current::rewardList);
        endpoints.put("cash.example/cash/try", current::cashTry);
        endpoints.put("cash.example/cash/commit", current::cashCommit);
    }

    /** The amount paid per unique_id. */
    public synchronized Map<String, Integer> paid() {
        return new LinkedHashMap<String, Integer>(paid);
    }

    public synchronized List<Map<String, String>> rewardLists() {
        return new ArrayList<Map<String, String>>(rewardLists);
    }

    /** Everything off and nothing to tell. */
    public synchronized void reset() {
        redPacket = false;
        newYear = false;
        messages = 0;
        lobbyMessages = 0;
        broadcastTitle = "";
        broadcastUrl = "";
        amount = 150;
        pool = 100000;
        tokens.clear();
        paid.clear();
        paidTo.clear();
        rewardLists.clear();
    }

    synchronized String lobbyMain() {
        return "{\"redpack\":{\"switch\":" + (redPacket ? 1 : 0) + ",\"home_img\":\"\",\"content\":\"jump_activity\""
                + ",\"jump_app\":\"com.wifi.wn\",\"jump_activity\":\"com.qihoo.freewifi.raffle.RaffleActivity\""
                + ",\"url\":" + StandInServer.quote(pageUrl) + ",\"background\":" + StandInServer.quote(background) + "}"
                + ",\"red_newyear\":{\"switch\":" + (newYear ? 1 : 0) + "},\"have_message\":" + messages
                + ",\"have_lobby_message\":" + lobbyMessages + ",\"broadcast\":{\"title\":" + StandInServer.quote(broadcastTitle)
                + ",\"url\":" + StandInServer.quote(broadcastUrl) + "}}";
    }

    synchronized StandInServer.Answer cashTry(StandInServer.Call call) {
        JSONObject request = json(call);
        String uniqueId = request.optString("unique_id");
        int errno = request.optString("qid").isEmpty() || uniqueId.isEmpty() ? 1 : paid.containsKey(uniqueId) ? 2 : 0;
        String token = "";
        if (errno == 0) {
            token = StandInServer.md5(uniqueId + ":" + request.optString("qid") + ":" + tokens.size());
            tokens.put(uniqueId, token);
        }
        return StandInServer.Answer.json("{\"errno\":" + errno + ",\"result\":" + (errno == 0 ? 1 : 0)
                + ",\"chances\":0,\"share\":0,\"token\":" + StandInServer.quote(token) + "}");
    }

    synchronized StandInServer.Answer cashCommit(StandInServer.Call call) {
        JSONObject request = json(call);
        String uniqueId = request.optString("unique_id");
        String token = tokens.get(uniqueId);
        if (token == null || !token.equals(request.optString("token")) || paid.containsKey(uniqueId)) {
            return StandInServer.Answer.json("{\"errno\":3,\"trans_id\":\"\",\"amount\":0}");
        }
        if (pool < amount) {
            return StandInServer.Answer.json("{\"errno\":4,\"trans_id\":\"\",\"amount\":0}");
        }
        pool -= amount;
        paid.put(uniqueId, amount);
        paidTo.put(uniqueId, request.optString("qid"));
        tokens.remove(uniqueId);
        return StandInServer.Answer.json("{\"errno\":0,\"trans_id\":\"t" + paid.size() + "\",\"amount\":" + amount + "}");
    }

    synchronized String rewardList(StandInServer.Call call) {
        Map<String, String> request = new LinkedHashMap<String, String>();
        for (String name : new String[] {"view_id", "qid", "mid"}) {
            request.put(name, call.param(name));
        }
        rewardLists.add(request);
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> packet : paid.entrySet()) {
            if (call.param("qid").equals(paidTo.get(packet.getKey()))) {
                list.put(new JSONObject(Map.of("unique_id", packet.getKey(), "amount", packet.getValue())));
            }
        }
        return "{\"view_id\":" + StandInServer.quote(call.param("view_id")) + ",\"app_list\":" + list + "}";
    }

    private static JSONObject json(StandInServer.Call call) {
        try {
            return new JSONObject(call.body);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
