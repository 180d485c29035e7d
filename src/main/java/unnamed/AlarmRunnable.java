/*
 * Handles one alarm tick for a connection identified by the heartbeat token. It looks up the
 * stored connection stats for that token, records a fresh stat when none exists, and otherwise
 * either triggers an offline broadcast when the force-offline limit is near or refreshes the
 * connect time or rate depending on the action code.
 */
package unnamed;

import android.content.Context;

import com.qihoo.freewifi.nb.operators.time.AlarmReceiver;
import com.qihoo.freewifi.utils.Util;

public class AlarmRunnable implements Runnable {
    final int action;
    final Context context;
    final HeartbeatInfo heartInfo;
    final AlarmReceiver receiver;

    public AlarmRunnable(AlarmReceiver receiver, HeartbeatInfo heartInfo, int action, Context context) {
        this.receiver = receiver;
        this.heartInfo = heartInfo;
        this.action = action;
        this.context = context;
    }

    @Override
    public void run() {
        // Current time in whole seconds since the epoch, passed through a string round-trip into
        // Util.getInt.
        int now = Util.getInt(String.valueOf(System.currentTimeMillis() / 1000));
        ConnectStats connectStat = MdDatabase.getInstance().findByTag(this.heartInfo.token);
        if (connectStat == null) {
            AlarmReceiver.accessRecordStat(this.receiver, now, this.action, this.heartInfo);
            return;
        }
        // Fires when the force-offline threshold lies within 30 units of the elapsed value; for
        // example a limit of 3600 with 3575 elapsed gives 3605, so the broadcast is sent. A limit
        // of zero or below disables the check, and actions other than 100 and 101 then do nothing.
        if (connectStat.forceOfflineTime > 0 && connectStat.forceOfflineTime <= connectStat.getElapsed() + 30) {
            AlarmReceiver.accessSendOfflineBroadcast(this.receiver, this.context);
        } else if (100 == this.action) {
            AlarmReceiver.accessUpdateConnectTime(this.receiver, now, connectStat, this.heartInfo);
        } else if (101 == this.action) {
            AlarmReceiver.accessUpdateRate(this.receiver, now, connectStat, this.heartInfo);
        }
    }
}
