package unnamed;

/**
 * One row of the carrier session stats table ("md"): when a timed carrier session started and the
 * last times the heartbeat alarm and the heartbeat handler ran, all in seconds. AlarmReceiver keeps
 * it up to date and sends the forced offline broadcast once the session reaches forceOfflineTime.
 */
public class ConnectStats {

    /** Heartbeat token of the session (column "t"). */
    public String token;
    public String ssid;
    /** The heartbeat action that wrote the row: 100 alarm, 101 handler (column "type"). */
    public int code;
    /** Seconds after startTime at which the session is forced offline, 0 for never (column "md"). */
    public int forceOfflineTime;
    /** Session start, seconds (column "stime"). */
    public int startTime;
    /** Last alarm tick, seconds (column "amtime"). */
    public int alarmTime;
    /** Last handler tick, seconds (column "hdltime"). */
    public int handlerTime;

    /**
     * Seconds the session has run up to its latest recorded tick, 0 before any tick.
     */
    public int getElapsed() {
        int last = Math.max(alarmTime, handlerTime);
        if (last <= 0 || startTime <= 0 || last < startTime) {
            return 0;
        }
        return last - startTime;
    }
}
