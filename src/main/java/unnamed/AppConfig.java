package unnamed;

import android.content.Context;

/**
 * Application context of the hotspot login service (HotspotLoginService.start).
 */
public final class AppConfig {
    private static Context context;

    private AppConfig() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
