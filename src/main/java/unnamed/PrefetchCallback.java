/*
 * Applies prefetched shared passwords to the manager's scanned access points and hands the matched
 * ones to connectPrefetched. Only a successful response is parsed; failures and errors just show a
 * toast.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.wifi.AccessPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PrefetchCallback implements ResponseCallback {
    final OneKeyPopManager manager;

    PrefetchCallback(OneKeyPopManager layer) {
        this.manager = layer;
    }

    @Override
    public void onResult(Response response) {
        manager.showToast("");
        if (response != null && response.isSuccess()) {
            String resultJson = (String) response.body;
            applySharedPasswords(resultJson);
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
        manager.showToast("" + errno + "" + errmsg);
    }

    /**
     * 根据服务器返回的数据来更新AccessPoint对象的分享密码。
     */
    private void applySharedPasswords(String resultJson) {
        manager.showToast("" + resultJson);

        try {
            List<AccessPoint> preshackList = new ArrayList<AccessPoint>();
            JSONArray objArray = new JSONArray(resultJson);
            int objlen = objArray.length();

            for (int i = 0; i < objlen; i++) {
                JSONObject jsobj = objArray.getJSONObject(i);
                String pw = jsobj.optString("");
                String bssid = jsobj.optString("mac");
                String ssid = jsobj.optString("");

                // Entries without a password are skipped before any matching.
                if (TextUtils.isEmpty(pw)) {
                    continue;
                }

                for (AccessPoint ap : manager.scannedAps) {
                    // Matches by SSID ignoring case or by bssid; the first match wins, so one
                    // entry marks at most one access point, and an access point matched by several
                    // entries is added once per entry.
                    if (ap.ssid().equalsIgnoreCase(ssid) || ap.bssid().equals(bssid)) {
                        ap.setShared(true);
                        ap.setPassword(pw, PasswordSource.SHARED);
                        preshackList.add(ap);
                        break;
                    }
                }
            }

            // Called even with an empty list, but not when parsing fails.
            manager.connectPrefetched(preshackList);

        } catch (JSONException e) {
        }
    }
}
