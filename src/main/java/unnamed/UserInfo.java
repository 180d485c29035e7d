/*
 * Lazily created singleton holding the current user's session values: token, csid, uid, password,
 * AP name and coordinates. Other classes read and write these through getInstance. It also
 * provides the SSID membership test that WifiHelper uses to filter networks.
 */
package unnamed;

import java.util.Arrays;

public final class UserInfo {
    private static UserInfo instance;
    private String token;
    private String csid;
    private String uid;
    private String password;
    private String apName;
    /**
     * Longitude and latitude stay 0.0 until connect is given both values.
     */
    private double longitude;
    private double latitude;

    public static UserInfo getInstance() {
        if (instance == null) instance = new UserInfo();
        return instance;
    }

    /**
     * Returns true only when the lowercased SSID equals an entry of
     * SupportedProviders.providerNames, and false for null. WifiHelper uses it to decide which
     * saved networks to remove and which scan results to keep.
     */
    public static boolean isExcludedSsid(final String ssid) {
        return ssid == null ? false : Arrays.asList(SupportedProviders.providerNames).contains(ssid.toLowerCase());
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getCsid() {
        return csid;
    }

    public final void setCsid(String csid) {
        this.csid = csid;
    }

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final String getApName() {
        return apName;
    }

    public final void setApName(String apName) {
        this.apName = apName;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
