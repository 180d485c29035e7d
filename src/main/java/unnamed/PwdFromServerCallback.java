/*
 * Handles the server reply to a password request made by NbListManager.getPwdFromServer for the
 * given list of access points. It clears the manager's in-flight flag and stores each parsed info
 * in apInfoMap by BSSID. It then adds placeholder entries for requested points the server did not
 * answer, and finally notifies listeners.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class PwdFromServerCallback implements CallResultCallback {
    final ArrayList list;
    final NbListManager manager;

    PwdFromServerCallback(NbListManager nbListManager, ArrayList arraylist) {
        manager = nbListManager;
        list = arraylist;
    }

    @Override
    public void onResult(CallResult callResult) {
        // Cleared first so that failed or unparsable replies still let the next request go out.
        manager.pwdRequesting = false;

        if (callResult == null || !callResult.isSuccess()) {
            return;
        }

        String result = (String) callResult.data;
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(result);
        } catch (JSONException e) {
        }

        if (jsonArray != null) {
            List<SharedWifiInfo> infos = manager.parseApInfoList(jsonArray);
            SharedWifiInfo info;
            // The update clause stores each info after the body reads it, so a later entry with
            // the same BSSID overwrites an earlier one.
            for (Iterator<SharedWifiInfo> iterator1 = infos.iterator(); iterator1.hasNext(); manager.apInfoMap.put(info.bssid, info)) {
                info = iterator1.next();
            }

            AccessPoint accessPoint2;
            for (Iterator iterator2 = list.iterator(); iterator2.hasNext();) {
                accessPoint2 = (AccessPoint) iterator2.next();
                // A placeholder holding only SSID and BSSID makes later unforced requests skip
                // this point.
                if (!manager.apInfoMap.containsKey(accessPoint2.bssid())) {
                    SharedWifiInfo wifiInfo = new SharedWifiInfo();
                    wifiInfo.ssid = accessPoint2.ssid();
                    wifiInfo.bssid = accessPoint2.bssid();
                    manager.apInfoMap.put(wifiInfo.bssid, wifiInfo);
                } else {
                    SharedWifiInfo wifiInfo = manager.apInfoMap.get(accessPoint2.bssid());
                    if (wifiInfo != null) {
                        // Server shop fields and score are cleared when the point's current info
                        // says it is not in the shop list.
                        if (!TextUtils.isEmpty(wifiInfo.shopPartnerId) && accessPoint2.apInfo() != null && !accessPoint2.apInfo().isInShopList()) {
                            wifiInfo.shopPartnerId = "";
                            wifiInfo.shopExtra = "";
                            wifiInfo.score = 0;
                        }
                    }
                }
            }

            ArrayList<AccessPoint> updated = manager.updatePointInfo(manager.accessPoints);
            manager.accessPoints.clear();
            manager.accessPoints.addAll(updated);
            // Listeners are told only when the reply parsed as a JSON array.
            manager.dispatchInnerDataChanged();
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        LogHelper.log(NbListManager.tag, "onError:" + errorCode);
        manager.pwdRequesting = false;
    }
}
