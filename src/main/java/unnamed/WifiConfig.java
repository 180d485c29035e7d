package unnamed;

/**
 * A network read from a "WIFI:" QR code: name, password, key type and whether it is hidden.
 */
public class WifiConfig {

    private final String ssid;
    private final String password;
    private final String type;
    private final boolean hidden;

    public WifiConfig(String ssid, String password, String type, boolean hidden) {
        this.ssid = ssid;
        this.password = password;
        this.type = type;
        this.hidden = hidden;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public String getType() {
        return type;
    }

    public boolean isHidden() {
        return hidden;
    }
}
