/*
 * Ties one card session's timing to the access point it connected through. Starting records the
 * connected SSID, starts the keep-alive daemon and refreshes the stored heartbeat. Stopping tears
 * the heartbeat down only once.
 */
package unnamed;

import android.content.Context;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.wifi.AccessPoint;

public class TimingSession {
    private final static String logTag = ClassNames.getTimeManagerName();

    private Context context = null;
    private WlanCardInfo session = null;
    private AccessPoint accessPoint = null;
    /**
     * 0 until stopTiming first runs and 1 afterwards, which turns later stopTiming calls into
     * no-ops.
     */
    private int state = 0;

    public TimingSession(WlanCardInfo session, Context context, AccessPoint ap) {
        this.session = session;
        this.context = context;
        this.accessPoint = ap;
    }

    public void startTiming() {
        Logger.d(logTag, "startTiming : " + session);

        session.connect();

        WifiSessionStore.saveConnectedSsid(context, accessPoint);
        DaemonManager.startKeepAliveDaemon(context);
        HeartbeatManager.setRunning(true);
        // running is set to true before refreshHeartbeat, which restarts the alarm only when the
        // stored token matches the session's tid.
        HeartbeatManager.refreshHeartbeat(session);
    }

    public void stopTiming(boolean forceLogon) {
        if (state != 1) {
            state = 1;
            Logger.d(logTag, "stopTiming. " + session);
            if (forceLogon) {
                // Only a forced logon clears the saved SSID; afterwards needsRestore no longer
                // matches on the next restoreTiming.
                WifiSessionStore.clearConnectedSsid(context);
            }

            HeartbeatManager.stopHeartbeat();
            session.disconnect();
        }
    }

    public void restoreTiming() {
        Logger.d(logTag, "restoreTiming. " + session);
        // Restores the stopped time only when time has been synced and the current Wi-Fi SSID
        // equals the one saved by startTiming; otherwise timing starts fresh.
        if (WlanCardInfo.hasSyncedTime() && WifiSessionStore.needsRestore(Application.getInstance())) {
            session.restore();//重登的时候还原已经被停止的时间
            HeartbeatManager.setRunning(true);
            HeartbeatManager.refreshHeartbeat(session);
        } else {
            startTiming();
        }
    }
}
