package unnamed;

import android.net.Uri;

/**
 * Addresses of the scan service's web pages.
 */
public class BarcodeUrlFactory {

    private static final String SHOW_URL = "http://scan.example/show";

    /**
     * The page that shows what the service knows about a product bar code.
     */
    public static String buildShowUrl(String code) {
        return Uri.parse(SHOW_URL).buildUpon().appendQueryParameter("code", code == null ? "" : code).build().toString();
    }
}
