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
        Integer index = getColumnIndex("ssid");
        return getString(index);
    }

    public String getBssid() {
        Integer index = getColumnIndex("bssid");
        return getString(index);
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
        Integer index = getColumnIndex("fail_info");
        return getString(index);
    }

    public String getPassword() {
        Integer index = getColumnIndex("password");
        return getString(index);
    }

}
