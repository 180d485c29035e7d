package unnamed;

import android.database.Cursor;

/**
 * Typed getters over a failinfo cursor. String columns look up their index by name on every call.
 */
public class FailInfoCursor extends TypedCursor {

    public FailInfoCursor(Cursor cursor) {
        super(cursor);
    }

    public String getSsid() {
        return getString(getColumnIndex("ssid"));
    }

    public String getBssid() {
        return getString(getColumnIndex("bssid"));
    }

    /**
     * Latitude, longitude and connect_time are read by column name through base-class helpers.
     */
    public double getLatitude() {
        return getDoubleOrNull("latitude");
    }

    public double getLongitude() {
        return getDoubleOrNull("longitude");
    }

    public long getConnectTime() {
        return getLongOrNull("connect_time");
    }

    public String getFailInfo() {
        return getString(getColumnIndex("fail_info"));
    }

    public String getPassword() {
        return getString(getColumnIndex("password"));
    }

}
