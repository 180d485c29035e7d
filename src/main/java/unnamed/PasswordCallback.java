/*
 * Handles the server's password lookup for scanned access points. Each returned entry is matched
 * to a scanned access point by its mac field, which then either receives the shared password or
 * goes on a no-password list. After a clean parse the display is told about both lists. A
 * non-empty password list is then sorted and connected, while an empty one, a failed response or
 * an error closes the pop-up with a failure toast and clears the collector.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PasswordCallback implements ResponseCallback {
    final OneKeyPopManager manager;
    final ArrayList accessPoints;

    PasswordCallback(OneKeyPopManager layer, ArrayList scannedAps) {
        this.manager = layer;
        accessPoints = scannedAps;
    }

    public void onResult(Response response) {
        if (response != null && response.isSuccess()) {
            manager.setState(PopState.GET_PWD_RESULT);
            String resultJson = (String) response.body;
            List<AccessPoint> preshackList = new ArrayList<AccessPoint>();

            try {
                JSONArray objArray = new JSONArray(resultJson);
                int objlen = objArray.length();
                List<AccessPoint> nopwds = new ArrayList<AccessPoint>();

                for (int i = 0; i < objlen; i++) {
                    JSONObject jsobj = objArray.getJSONObject(i);
                    String pw = jsobj.optString("");
                    String bssid = jsobj.optString("mac");
                    // Only the first scanned access point with this bssid is used; entries
                    // matching none are dropped.
                    for (AccessPoint ap : (ArrayList<AccessPoint>) accessPoints) {
                        if (ap.bssid().equals(bssid)) {
                            if (TextUtils.isEmpty(pw)) {
                                nopwds.add(ap);
                            } else {
                                ap.setShared(true);
                                ap.setPassword(pw, PasswordSource.SHARED);
                                preshackList.add(ap);
                            }
                            break;
                        }
                    }
                }
                // Sits inside the try, so a parse error skips this notice while the code below
                // still runs with whatever was collected before the error.
                manager.notifyPopDisplay(preshackList, nopwds, response.code);


            } catch (JSONException e) {
            }

            manager.showToast("" + preshackList.size() + "");

            // Sorting with AccessPoint.Comparator sets the order in which startConnect receives
            // the candidates.
            if (preshackList.size() > 0) {
                Collections.sort(preshackList, AccessPoint.Comparator());
                manager.startConnect(preshackList);
            }

            if (preshackList.isEmpty()) {
                manager.showConnectFailToast();
                manager.finishPop(true);
                manager.clearCollector();
            }
        } else {
            OneKeyPopManager.log("" + response);
            manager.showConnectFailToast();
            manager.finishPop(true);
            // A null response is reported with code -77.
            manager.notifyPopDisplay(null, null, response == null ? -77 : response.code);
            manager.clearCollector();
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
        // The errno is also passed on as the display code below.
        manager.showToast("获取到密码失败：" + errno + "," + errmsg);
        manager.showConnectFailToast();
        manager.finishPop(true);
        manager.notifyPopDisplay(null, null, errno);
        manager.clearCollector();
    }
}
