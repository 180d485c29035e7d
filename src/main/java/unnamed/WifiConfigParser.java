package unnamed;

import android.text.TextUtils;

/**
 * Reads the QR code network format "WIFI:T:WPA;S:name;P:password;H:false;;". Fields come in any
 * order; a backslash escapes the next character (\; \: \, \\ \").
 */
public final class WifiConfigParser {

    private static final String PREFIX = "WIFI:";

    private WifiConfigParser() {
    }

    /**
     * @return the network, or null when the text is not a "WIFI:" code or names no network
     */
    public static WifiConfig parse(String content) {
        if (content == null) {
            return null;
        }
        String text = content.trim();
        if (!text.startsWith(PREFIX)) {
            return null;
        }
        String ssid = null;
        String password = null;
        String type = null;
        boolean hidden = false;
        StringBuilder field = new StringBuilder();
        int i = PREFIX.length();
        while (i <= text.length()) {
            char c = i < text.length() ? text.charAt(i) : ';';
            if (c == '\\' && i + 1 < text.length()) {
                field.append(text.charAt(i + 1));
                i += 2;
                continue;
            }
            if (c == ';') {
                String f = field.toString();
                field.setLength(0);
                // The key ends at the first colon; keys never hold one.
                int colon = f.indexOf(':');
                if (colon > 0) {
                    String key = f.substring(0, colon).toUpperCase();
                    String value = f.substring(colon + 1);
                    if ("S".equals(key)) {
                        ssid = value;
                    } else if ("P".equals(key)) {
                        password = value;
                    } else if ("T".equals(key)) {
                        type = value;
                    } else if ("H".equals(key)) {
                        hidden = "true".equalsIgnoreCase(value);
                    }
                }
                i++;
                continue;
            }
            field.append(c);
            i++;
        }
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }
        if ("nopass".equalsIgnoreCase(type)) {
            password = "";
        }
        return new WifiConfig(ssid, password == null ? "" : password, type == null ? "" : type, hidden);
    }
}
