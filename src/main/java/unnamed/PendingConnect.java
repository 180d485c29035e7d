package unnamed;

import com.qihoo.freewifi.wifi.AccessPoint;

/**
 * A connect attempt ApStatistics has reported as started but not yet as finished: the point, its
 * names at that moment and the statistics tid of the attempt. An attempt left open longer than
 * {@link #EXPIRE_MILLIS} is reported as lost.
 */
public class PendingConnect {

    /** Longer than every connect step's timeout added up (confirm, connect with retry, login, check). */
    public static final long EXPIRE_MILLIS = 3 * 60 * 1000L;

    public final AccessPoint accessPoint;
    public final String tid;
    public final String bssid;
    public final String ssid;
    private final long createdAt;

    public PendingConnect(AccessPoint accessPoint, String tid) {
        this.accessPoint = accessPoint;
        this.tid = tid;
        this.bssid = accessPoint != null && accessPoint.bssid() != null ? accessPoint.bssid() : "";
        this.ssid = accessPoint != null && accessPoint.ssid() != null ? accessPoint.ssid() : "";
        this.createdAt = System.currentTimeMillis();
    }

    public boolean isExpired() {
        long age = System.currentTimeMillis() - createdAt;
        return age < 0 || age > EXPIRE_MILLIS;
    }
}
