package unnamed;

/**
 * One row of the red-packet history table: which app it came from, who sent it, when, and how
 * much it held.
 */
public class HongbaoRecord {

	public final long appId;
	public final String sender;
	public final long date;
	public final double money;

	public HongbaoRecord(long appId, String sender, long date, double money) {
		this.appId = appId;
		this.sender = sender;
		this.date = date;
		this.money = money;
	}
}
