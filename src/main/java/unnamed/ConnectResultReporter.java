/*
 * Builds one JSON collect event for a connection attempt and passes it to
 * ApStatistics.reportCollectEvent; the manager runs it on a new thread. An exception while filling
 * the object is swallowed, and whatever fields were put before it are still reported.
 */
package unnamed;

import com.qihoo.freewifi.wifi.AccessPoint;

import org.json.JSONObject;

class ConnectResultReporter implements Runnable
{
    final WifiConnectionManager manager;

    final String ssid;
    final String mac;
    final int resultCode;
    final AccessPoint point;

    ConnectResultReporter(WifiConnectionManager wifiConnectionManager, int resultCode, String ssid, AccessPoint point, String bssid)
    {
        manager = wifiConnectionManager;
        this.resultCode = resultCode;
        this.ssid = ssid;
        this.point = point;
        this.mac = bssid;
    }

    @Override
    public void run() {
        JSONObject localJSONObject = new JSONObject();
        try
        {
            int i;
            // wifitype comes from the result code: 11 gives 2; 12 gives 21, 22 or 23 when the
            // SSID's carrier pair is CMCC, CHINA_UNICOM or CHINANET, else 1; other codes give 1.
            if (11 == resultCode) {
                i = 2;
            } else if (12 == resultCode) {
                ParcelablePair parcelablePair = CarrierLookup.carrierForSsid(ssid);

                if (CarrierLookup.CMCC == parcelablePair)
                    i = 21;
                else if (CarrierLookup.CHINA_UNICOM == parcelablePair)
                    i = 22;
                else if (CarrierLookup.CHINANET == parcelablePair)
                    i = 23;
                else {
                    i = 1;
                }
            } else {
                i = 1;
            }
            // A null access point is reported with signal -9999.
            int j = point != null ? point.level(101) : -9999;
            localJSONObject.put("mac", mac);
            localJSONObject.put("ssid", ssid);
            localJSONObject.put("signal", j);
            localJSONObject.put("result", resultCode);
            localJSONObject.put("wifitype", i);
            localJSONObject.put("type", 3);
        }
        catch (Exception localException)
        {
        }
        ApStatistics.reportCollectEvent(localJSONObject);
    }
}
