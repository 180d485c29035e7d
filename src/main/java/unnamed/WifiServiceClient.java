/*
 * Static holder for binding to WifiService. init creates the router and the rebinder once each.
 * bindService binds through the shared WifiServiceConnection, which fills service and attaches it
 * to router. init must run before the connection callbacks arrive, because they use router and
 * rebinder.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.qihoo.freewifi.service.WifiService;

public final class WifiServiceClient {
    static final String TAG = ClassNames.getWifiName();
    static Handler handler;
    static WifiServiceApi service;
    static WifiConnectionManager router;
    static ServiceRebinder rebinder;
    private static ServiceConnection connection;

    public static void init(Context ctx) {
        if (router == null) {
            router = WifiConnectionManager.getInstance(ctx);
        }
        if (rebinder == null) {
            rebinder = new ServiceRebinder(ctx);
        }
        return;
    }

    public static void bindService(Context ctx) {
        try {
            // Exceptions are ignored, so a failed bind just leaves service null.
            ctx.bindService(createIntent(ctx), connection, Context.BIND_AUTO_CREATE);
        } catch (Throwable throwable) {
        }
        return;
    }

    public static boolean isConnected() {
        // True only while WifiServiceConnection holds a service proxy.
        return service != null;
    }

    static Intent createIntent(Context ctx) {
        return new Intent(ctx, WifiService.class);
    }

    static {
        // Runs when the class loads; a no-argument Handler binds to that thread's Looper, so the
        // first use must happen on a thread that has one.
        handler = new Handler();
        connection = new WifiServiceConnection();
    }

}
