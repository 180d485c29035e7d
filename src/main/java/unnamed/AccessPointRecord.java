/*
 * Holds one access point row. It is built either from a provider cursor or from a live
 * AccessPoint. The two flags are kept as 0/1 ints to match the table, and the column names read
 * here must match those the cache queries and writes.
 */
package unnamed;

import android.database.Cursor;

import com.qihoo.freewifi.wifi.AccessPoint;

public class AccessPointRecord {

	public String bssid;
	public String ssid;
	public String password;
	public String testSpeed;
	/**
	 * 1 when sharing is on and 0 otherwise, as is sharedByMe.
	 */
	public int shared;
	public int connectTimes;
	public int sharedByMe;

	/**
	 * Returns null instead of throwing when any column read throws. The load task skips such rows.
	 */
	public static AccessPointRecord fromCursor(Cursor cursor) {
		AccessPointRecord item = null;
		try {
			item = new AccessPointRecord();
			item.bssid = cursor
					.getString(cursor.getColumnIndex("bssid"));
			item.ssid = cursor
					.getString(cursor.getColumnIndex("ssid"));
			item.password = cursor
					.getString(cursor.getColumnIndex("pwd"));
			item.testSpeed = cursor.getString(cursor
					.getColumnIndex("test_speed"));
			item.shared = cursor.getInt(cursor
					.getColumnIndex("shared_switch"));
			item.connectTimes = cursor.getInt(cursor
					.getColumnIndex("connect_times"));
			item.sharedByMe = cursor.getInt(cursor
					.getColumnIndex("shared_by_me"));
		} catch (Throwable t) {
			item = null;
		}

		return item;
	}

	/**
	 * ap must be non-null, and callers check it and its BSSID first.
	 */
	public static AccessPointRecord fromAccessPoint(AccessPoint ap) {
		AccessPointRecord item = new AccessPointRecord();

		item.bssid = ap.bssid();
		item.ssid = ap.ssid();
		item.password = ap.password();
		item.testSpeed = ap.testSpeed();
		item.shared = ap.shared() ? 1 : 0;
		item.connectTimes = ap.connectTimes();
		item.sharedByMe = ap.sharedByMe() ? 1 : 0;

		return item;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append('{');
		builder.append(' ');
		builder.append(ssid);
		builder.append(' ');
		builder.append(' ');
		builder.append(password);
		builder.append(' ');
		builder.append('}');
		return builder.toString();
	}
}
