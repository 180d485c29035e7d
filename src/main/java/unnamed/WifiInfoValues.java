/*
 * Chained setters fill ssid and update_time for rows at the BlacklistColumns content URI; ssid
 * rejects null with IllegalArgumentException.
 */
package unnamed;

import android.net.Uri;

public class WifiInfoValues extends ContentWriter {

    @Override
    public Uri getContentUri() {
        return BlacklistColumns.CONTENT_URI;
    }

    public WifiInfoValues setSsid(String value) {
        if (value == null) {
            throw new IllegalArgumentException("value for ssid must not be null");
        }
        values.put("ssid", value);
        return this;
    }

    /**
     * Stored as a long; WifiInfoCursor reads it back as a Date.
     */
    public WifiInfoValues setUpdateTime(long value) {
        values.put("update_time", value);
        return this;
    }

}
