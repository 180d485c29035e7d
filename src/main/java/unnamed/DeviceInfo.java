package unnamed;

import android.content.Context;

import com.qihoo.freewifi.utils.AndroidUtil;
import com.qihoo.freewifi.utils.DeviceIDUtils;

/**
 * Device values the hotspot login puts in its request head (ServiceHttpClient).
 */
public final class DeviceInfo {
    private static Context context;

    private DeviceInfo() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static String getIp(Context ctx) {
        return AndroidUtil.getLocalIpAddress(ctx);
    }

    public static String getImei() {
        return context != null ? DeviceIDUtils.getIMEI(context) : null;
    }
}
