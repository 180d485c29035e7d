package unnamed;

/**
 * Build flags: debug logging, the channel, and the hosts whose pages the web screen trusts.
 */
public final class DebugFlag {

    /** Extra HTTP logging; off in release builds. */
    public static boolean enabled = false;

    /** Host suffixes of the app's own web pages (every server the app calls sits under this domain). */
    public static final String[] whiteHosts = new String[] { ".example" };

    private DebugFlag() {
    }

    public static boolean isDebug() {
        return enabled;
    }

    public static String getChannel() {
        return ChannelUtils.getChannel();
    }
}
