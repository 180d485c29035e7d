/*
 * Reacts to scan and RSSI events for NbListManager by rebuilding its list and notifying listeners.
 */
package unnamed;

import android.content.Context;

import com.qihoo.freewifi.utils.Util;

class ScanResultCallback extends WifiEventListener {

    final NbListManager manager;

    ScanResultCallback(NbListManager nbListManager) {
        manager = nbListManager;
    }

    @Override
    public void onScanResults() {
		// A wifi-only scan just reports completion and clears its flag, with no rebuild or
		// password fetch.
		if (manager.wifiOnlyScan) {
			manager.dispatchScanFinished();
			manager.wifiOnlyScan = false;
			return;
		}

        LogHelper.log(NbListManager.tag, "onScanResultAvailable()");
        manager.updateAccessPointList();
        manager.refreshUiThrottled();

        Context context = manager.context;
        // Passwords are fetched only while the app is in front and the screen is on, and
        // scanForced stays set until then.
        if (!Util.isTopActivity(context) || !Util.isScreenOn(context)) {
            return;
        }

        boolean forced = manager.scanForced;
        manager.scanForced = false;
        manager.getPwdFromServer(manager.accessPoints, forced);
    }

    @Override
    public void onRssiChanged() {
        LogHelper.log(NbListManager.tag, "onRSSIChanged()");
        manager.updateAccessPointList();
        manager.dispatchRssiChanged();
    }
}
