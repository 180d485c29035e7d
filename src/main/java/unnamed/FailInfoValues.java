/*
 * Collects failinfo column values in the inherited values map, one setter per column, for the
 * failinfo URI. Each setter returns this, so calls can be chained before the values are written.
 */
package unnamed;

import android.net.Uri;

public class FailInfoValues extends ContentWriter {

    @Override
    public Uri getContentUri() {
        return FailInfoContract.contentUri;
    }

    public FailInfoValues setSsid(String value) {
        // Every string setter here throws IllegalArgumentException on null before touching the
        // map, so a column is either set to a non-null string or left out; this class cannot store
        // an explicit null.
        if (value == null) {
            throw new IllegalArgumentException("value for ssid must not be null");
        }
        values.put("ssid", value);
        return this;
    }

    public FailInfoValues setBssid(String value) {
        if (value == null) {
            throw new IllegalArgumentException("value for bssid must not be null");
        }
        values.put("bssid", value);
        return this;
    }

    /**
     * Primitive setters need no null check and accept any value, including zero or negative
     * coordinates and times.
     */
    public FailInfoValues setLongitude(double value) {
        values.put("longitude", value);
        return this;
    }

    public FailInfoValues setLatitude(double value) {
        values.put("latitude", value);
        return this;
    }

    public FailInfoValues setConnectTime(long value) {
        values.put("connect_time", value);
        return this;
    }

    public FailInfoValues setFailInfo(String value) {
        if (value == null) {
            throw new IllegalArgumentException("value for failInfo must not be null");
        }
        values.put("fail_info", value);
        return this;
    }

    public FailInfoValues setPassword(String value) {
        if (value == null) {
            throw new IllegalArgumentException("value for password must not be null");
        }
        values.put("password", value);
        return this;
    }

}
