/*
 * Background task that starts the owner's polling, then either refreshes at once when no card is
 * held or asks CardApi to take the held card offline.
 */
package unnamed;

import android.os.AsyncTask;

import com.qihoo.freewifi.wifi.AccessPoint;

class CheckOfflineTask extends AsyncTask {
    final ChinaNetConnectStrategy owner;

    CheckOfflineTask(ChinaNetConnectStrategy owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] v) {
        return checkAndNotify((AccessPoint[]) v);
    }

    protected Long checkAndNotify(AccessPoint... accessPointArr) {
        this.owner.startPolling();
        if (this.owner.cardInfo == null) {
            this.owner.notifyRefresh();
        } else {
            // The refresh is left to CardOfflineCallback, so polling is already running before the
            // offline request returns.
            CardApi.offline(this.owner.cardInfo, new CardOfflineCallback(this));
        }
        return null;
    }
}
