package unnamed;

/**
 * Traffic counters, all zero and unflagged until they are filled in.
 */
public class LoginRewardInfo {
    public boolean flagged = false;
    public long bytesIn = 0;
    public long bytesOut = 0;
    public long packetsIn = 0;
    public long packetsOut = 0;
}
