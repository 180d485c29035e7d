/*
 * Collects column values for the access-point URI. Each setter writes into the ContentValues
 * inherited from ContentWriter and returns this for chaining, and update applies those values to
 * the rows chosen by an AccessPointQuery's selection.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

public class AccessPointUpdate extends ContentWriter {
    @Override // unnamed.ContentWriter
    public Uri getContentUri() {
        return AccessPointColumns.CONTENT_URI;
    }

    public int update(ContentResolver resolver, AccessPointQuery query) {
        // With a null query, both the selection and its arguments are null, so no filter is
        // passed. Otherwise the query's accumulated selection and arguments are reused as they
        // are.
        return resolver.update(getContentUri(), getValues(), query == null ? null : query.getSelection(), query != null ? query.getSelectionArgs() : null);
    }

    public AccessPointUpdate setBssid(String bssid) {
        // The String setters reject null with IllegalArgumentException instead of storing a SQL
        // NULL.
        if (bssid == null) {
            throw new IllegalArgumentException("value for bssid must not be null");
        }
        this.values.put("bssid", bssid);
        return this;
    }

    public AccessPointUpdate setSsid(String ssid) {
        if (ssid == null) {
            throw new IllegalArgumentException("value for ssid must not be null");
        }
        this.values.put("ssid", ssid);
        return this;
    }

    public AccessPointUpdate setPwd(String pwd) {
        if (pwd == null) {
            throw new IllegalArgumentException("value for pwd must not be null");
        }
        this.values.put("pwd", pwd);
        return this;
    }

    public AccessPointUpdate setTestSpeed(String test_speed) {
        if (test_speed == null) {
            throw new IllegalArgumentException("value for testSpeed must not be null");
        }
        this.values.put("test_speed", test_speed);
        return this;
    }

    /**
     * The boolean and int setters take primitives, so they cannot receive null and need no check.
     */
    public AccessPointUpdate setSharedSwitch(boolean shared_switch) {
        this.values.put("shared_switch", Boolean.valueOf(shared_switch));
        return this;
    }

    public AccessPointUpdate setSharedByMe(boolean shared_by_me) {
        this.values.put("shared_by_me", Boolean.valueOf(shared_by_me));
        return this;
    }

    public AccessPointUpdate setConnectTimes(int connect_times) {
        this.values.put("connect_times", Integer.valueOf(connect_times));
        return this;
    }
}
