/*
 * Stand-in for the API server's time card sync: the method TimeCard.sync on api.service.example/intf.php,
 * by which the app hands in the carrier time the user used. Used by the tests and the start command.
 *
 * The card's figures are the user's at UserStandIn (seconds used "duration" and left "remain", which
 * User.profile reports); this keeps the syncs taken, by user and by the "time" the app recorded them
 * at, so a record sent again is not counted twice. TimeCard.sync (duration = seconds used, time = when
 * recorded) takes the duration off what is left (not below 0), adds it to the used time and answers
 * data.remain = the seconds left, the key TimeSyncCallback reads. A user the API server does not know
 * gets errno 2006.
 */
package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TimeCardStandIn {

    private static TimeCardStandIn current;

    /** Seconds synced, by user and by the time the app recorded them at. */
    private final Map<String, Map<Long, Long>> syncs = new LinkedHashMap<String, Map<Long, Long>>();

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

    private synchronized String sync(StandInServer.Call call) {
        UserStandIn.User user = UserStandIn.current().user(call.param("qid"));
        if (user == null) {
            throw new StandInServer.ApiRefusal(2006, "未登录");
        }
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
}
