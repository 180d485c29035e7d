/*
 * Main-thread loop started by HeartbeatManager.startHeartbeat. Each run sends the check broadcast
 * and reposts itself after delayMs, stopping once checkIntent is null. A cancelled intent ends the
 * loop and clears delayMs and repeatIntent.
 */
package unnamed;

import android.app.PendingIntent;

import com.qihoo.freewifi.utils.Logger;

final class HeartbeatTicker implements Runnable {
    @Override
    public void run() {
        try {
            if (HeartbeatManager.checkIntent != null) {
                HeartbeatManager.checkIntent.send();
                HeartbeatManager.handler.postDelayed(HeartbeatManager.checkRunnable,
                        HeartbeatManager.delayMs);
            } else {
                // stopped(canceled) already
                HeartbeatManager.delayMs = 0;
            }
        } catch (PendingIntent.CanceledException e) {
            Logger.e(HeartbeatManager.logTag, e.getMessage());
            HeartbeatManager.delayMs = 0;
            HeartbeatManager.repeatIntent = null;
        }
    }
}
