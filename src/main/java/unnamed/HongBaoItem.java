package unnamed;

/**
 * One of the user's red packets on "my red packets"; newest date first.
 */
public class HongBaoItem implements Comparable<HongBaoItem> {
	public String appName;
	public String iconUrl;
	/** Token of the won red packet; empty when none was won. */
	public String token;
	public String uniqueId;
	/** Date won ("yyyy-MM-dd"). */
	public String date;
	/** Amount paid, in yuan. */
	public String rewardMoney;
	public boolean valid;
	/** Whether the red packet was claimed (its app opened). */
	public boolean opened;

	@Override
	public int compareTo(HongBaoItem other) {
		String a = date == null ? "" : date;
		String b = other.date == null ? "" : other.date;
		return b.compareTo(a);
	}
}
