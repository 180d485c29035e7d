package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * My shared Wi-Fi, as the server reports it: earnings (score), today's ranking, today's valid
 * shares, the number of shares whose password no longer works, and the shared networks split into
 * those still valid and those invalid. Each network is an {@link ItemInfo}: value is the SSID,
 * level the earnings, type the users connected, count the invalid flag, rank whether it was
 * shared today.
 */
public class ShareResult {
    public String score;
    public String rank;
    public String shares;
    public String invalid;
    public List<ItemInfo> validItems = new ArrayList<ItemInfo>();
    public List<ItemInfo> invalidItems = new ArrayList<ItemInfo>();
}
