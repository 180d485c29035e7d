package unnamed;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Util;

/**
 * The distribution channel of this build.
 */
public final class ChannelUtils {

    private ChannelUtils() {
    }

    /**
     * Returns the channel id of the installed package ("0" when it carries none).
     */
    public static String getChannel() {
        return Util.getAppSharQid(Application.getContext(), null);
    }

    /**
     * True only for debug builds; release builds give false.
     */
    public static boolean isDebug() {
        return DebugFlag.isDebug();
    }
}
