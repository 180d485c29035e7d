/*
 * Serializable heartbeat record for one SSID: token, rate in ms, and wall-clock and monotonic
 * start times. HeartbeatManager stores it as JSON and passes it inside alarm intents. The elapsed
 * methods count whole rate periods since the start.
 */
package unnamed;

import java.io.Serializable;

/**
 * <p>功能: 心跳数据</p>
 */

public class HeartbeatInfo implements Serializable {

    private static final long serialVersionUID = 6284099686215634322L;

    public String token = null;
    public String ssid = null;
    public int rate = 0;
    public int heartbeatSource = 0;//心跳来源
    public long lastHeartbeatTime = 0;
    public long startHeartbeatTime = 0;
    public long startHeartbeatNanoTime = 0;
    public long logonCardCacheTime = 0;
    public long createdTime = 0;
    public int forceOfflineTime = 0;

    public HeartbeatInfo() {
    }

    public HeartbeatInfo(String token, String ssid, int rate) {
        this.token = token;
        this.ssid = ssid;
        this.rate = rate;
    }

    @Override
    public String toString() {
        return String
                .format("[t:%1$s,ssid:%2$s,rate:%3$s,hbSrc:%4$s,lastHeartbeatTime:%5$s,startHeartbeatTime:%6$s,forceOfflineTime:%7$s,startHeartbeatNanoTime:%8$s]",
                        token, ssid, rate, heartbeatSource, lastHeartbeatTime, startHeartbeatTime,
                        forceOfflineTime, startHeartbeatNanoTime);
    }

    /**
     * Counts whole rate periods of wall-clock time, e.g. 360000 ms since start at rate 180000
     * gives 2. A non-positive rate returns 0 instead of dividing.
     */
    public long getElapsedSinceStart() {
        if (rate <= 0)
            return 0;
        long startRealTime = System.currentTimeMillis() - startHeartbeatTime;
        return startRealTime / rate;
    }

    public long getElapsedSinceStartNano() {
        if (rate <= 0)
            return 0;

        long startRealTime = System.nanoTime() - startHeartbeatNanoTime;
        // Dividing nanoseconds by the rate and then by 1000000 gives the same count from the
        // monotonic clock, unaffected by wall-clock changes: 360000000000 / 180000 / 1000000 = 2.
        return startRealTime / rate / 1000000;
    }

}
