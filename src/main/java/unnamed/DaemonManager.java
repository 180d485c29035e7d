package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.qihoo.freewifi.service.WifiService;

/**
 * Keeps the Wi-Fi service running: a repeating alarm starts it again if the system has stopped it
 * (a running service only gets another onStartCommand).
 */
public final class DaemonManager {
    private static final long INTERVAL_MS = 5 * 60 * 1000L;

    private DaemonManager() {
    }

    /** Schedules the restart alarm (called by the service itself). */
    public static void startDaemon(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pi = PendingIntent.getService(app, 0, new Intent(app, WifiService.class), flags);
        am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + INTERVAL_MS,
                INTERVAL_MS, pi);
    }

    /** While a timed carrier session runs: makes sure the service is started and kept alive. */
    public static void startKeepAliveDaemon(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            app.startService(new Intent(app, WifiService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        startDaemon(app);
    }
}
