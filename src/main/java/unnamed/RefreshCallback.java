package unnamed;

import com.qihoo.freewifi.nb.NBNetCheck;
import com.qihoo.freewifi.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of NBNetCheck.refreshAPInfo(): the server's record of the current point replaces the
 * point's record (keeping its shared flag), and the check goes on as after its own first step: the
 * server was reached, so the network is online, and the security checks run again.
 */
public class RefreshCallback implements CallResultCallback {

    final NBNetCheck netCheck;

    public RefreshCallback(NBNetCheck netCheck) {
        this.netCheck = netCheck;
    }

    @Override
    public void onResult(CallResult callResult) {
        if (callResult == null || !callResult.isSuccess() || netCheck.mAccessPoint == null) {
            return;
        }
        JSONObject jsonObject = null;
        Object data = callResult.data;
        if (data instanceof JSONObject) {
            jsonObject = (JSONObject) data;
        } else if (data != null) {
            try {
                jsonObject = new JSONObject(data.toString());
            } catch (JSONException e) {
            }
        }
        if (jsonObject == null) {
            return;
        }
        SharedWifiInfo apInfo = SharedWifiInfo.fromAccessPoint(netCheck.mAccessPoint);
        NBNetCheck.parseApInfo(apInfo, jsonObject);
        if (netCheck.mAccessPoint.apInfo() != null) {
            apInfo.isShared = netCheck.mAccessPoint.apInfo().isShared;
        }
        netCheck.mAccessPoint.setApInfo(apInfo);
        netCheck.step1TryGetWifiInfoSuc();
    }

    @Override
    public void onError(int errno, String errmsg) {
        Logger.d(NBNetCheck.TAG, "refresh WiFiInfo errno = " + errno + " errmsg = " + errmsg);
    }
}
