package unnamed;

import java.util.regex.Pattern;

/**
 * Patterns for recognising text, e.g. a scanned code that is a web address.
 */
public class UrlPatterns {

    /**
     * A web URL with or without scheme (http, https, rtsp), as Android's own pattern matches it.
     */
    public static final Pattern WEB_URL = android.util.Patterns.WEB_URL;
}
