/*
 * Sends one heartbeat when an alarm fires: it updates the cached time for the SSID, posts the
 * heartbeat through CardApi, then syncs used time.
 */
package unnamed;

import android.content.Context;

import com.qihoo.freewifi.nb.operators.time.AlarmReceiver;
import com.qihoo.freewifi.utils.Logger;

public class HeartbeatRunnable implements Runnable {
    final Context context;
    final HeartbeatInfo heartInfo;
    final AlarmReceiver receiver;

    public HeartbeatRunnable(AlarmReceiver receiver, HeartbeatInfo heartInfo, Context context) {
        this.receiver = receiver;
        this.heartInfo = heartInfo;
        this.context = context;
    }

    @Override
    public void run() {
        Logger.d(AlarmReceiver.logTag, "AlarmReceiver shot heartbeat ");
        // The rate is divided by 1000 before caching, using integer division; for example 300000
        // becomes "300".
        CardInfoCache.updateDtime(this.heartInfo.ssid, String.valueOf(this.heartInfo.rate / 1000));

        CardApi.heartbeat(this.heartInfo, this.context);
        TimeCardUtils.syncUsedTime();
    }
}
