package unnamed;

/**
 * Log tag of the JavaScript bridge.
 */
public final class LogTagProvider {

    private LogTagProvider() {
    }

    public static String getJavascriptinterfaceName() {
        return "ExternalBridge";
    }
}
