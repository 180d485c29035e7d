package unnamed;

import java.util.Date;

/**
 * One blacklisted network as the blacklist screen lists it.
 */
public class BlacklistItem {
    public final long id;
    public final Date updateTime;
    public final String ssid;

    public BlacklistItem(long id, Date updateTime, String ssid) {
        this.id = id;
        this.updateTime = updateTime;
        this.ssid = ssid;
    }
}
