/*
 * Background task that requests a heartbeat token for the owner's current SSID, with results
 * delivered to HeartInfoCallback.
 */
package unnamed;

import android.os.AsyncTask;

class HeartInfoTask extends AsyncTask {
    final ChinaNetConnectStrategy owner;

    HeartInfoTask(ChinaNetConnectStrategy owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] v) {
        return runHeartbeat((String[])v);
    }

    protected Long runHeartbeat(String... strArr) {
        // Falls back to a fixed default SSID when no access point is set.
        CardApi.requestTid(1, this.owner.mAccessPoint != null ? this.owner.mAccessPoint.ssid() : "ChinaNet", null, new HeartInfoCallback(this));
        return null;
    }
}
