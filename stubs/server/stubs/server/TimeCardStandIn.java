/*
 * Stand-in for the API server's time card: the method TimeCard.sync on api.service.example/intf.php,
 * by which the app hands in the carrier time the user used. Used by the tests and the start command.
 *
 * State: per user (qid), the seconds left on the card, the seconds used, and the syncs taken (keyed
 * by the "time" the app recorded them at, so a record sent again is not counted twice).
 * TimeCard.sync (duration = seconds used, time = when recorded) takes the duration off what is left
 * (not below 0), adds it to the used time and answers data.remain = the seconds left, the key
 * TimeSyncCallback reads.
 */
package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TimeCardStandIn {

    /** One user's time card. */
    public static final class Card {
        public long remainSeconds;
        public long usedSeconds;
        /** Seconds synced, by the time the app recorded them at. */
        public final Map<Long, Long> syncs = new LinkedHashMap<Long, Long>();
    }

    private static TimeCardStandIn current;

    private final Map<String, Card> cards = new LinkedHashMap<String, Card>();

    public static synchronized TimeCardStandIn current() {
        if (current == null) {
            current = new TimeCardStandIn();
        }
        return current;
    }

    static void register(Map<String, StandInServer.ApiMethod> apiMethods) {
        apiMethods.put("TimeCard.sync", call -> current().sync(call));
    }

    public synchronized void reset() {
        cards.clear();
    }

    /** The user's card (an empty one at first). */
    public synchronized Card card(String qid) {
        Card card = cards.get(qid);
        if (card == null) {
            card = new Card();
            cards.put(qid, card);
        }
        return card;
    }

    private synchronized String sync(StandInServer.Call call) {
        Card card = card(call.param("qid"));
        long time = Long.parseLong(call.param("time"));
        long duration = Long.parseLong(call.param("duration"));
        if (duration > 0 && !card.syncs.containsKey(time)) {
            card.syncs.put(time, duration);
            card.usedSeconds += duration;
            card.remainSeconds = Math.max(0, card.remainSeconds - duration);
        }
        return "{\"remain\":\"" + card.remainSeconds + "\"}";
    }
}
