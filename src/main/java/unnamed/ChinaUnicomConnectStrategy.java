package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.qihoo.freewifi.nb.NBIConnectCallback;
import com.qihoo.freewifi.wifi.AccessPoint;

/**
 * Connect strategy for the ChinaUnicom hotspots. They are reached the same way as the CMCC ones:
 * a card for the access point comes from the card server (which tells the carriers apart by the
 * ssid sent along), and the card logs in on the carrier's web portal.
 */
public class ChinaUnicomConnectStrategy extends ChinaMobileStrategy {

	public ChinaUnicomConnectStrategy(Context context, WifiManager wifiManager, NBIConnectCallback cb, AccessPoint ap) {
		super(context, wifiManager, cb, ap);
	}
}
