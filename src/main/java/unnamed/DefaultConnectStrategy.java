/*
 * Fallback strategy for access points with neither a carrier nor a plugin strategy. Confirm,
 * offline and login all report success at once, no time card is needed, use time is null, and
 * teardown is left to the base class.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.qihoo.freewifi.nb.NBAbstractConnectStrategy;
import com.qihoo.freewifi.nb.NBIConnectCallback;
import com.qihoo.freewifi.wifi.AccessPoint;

public class DefaultConnectStrategy extends NBAbstractConnectStrategy {
    public DefaultConnectStrategy(Context context, WifiManager wifiManager, NBIConnectCallback scanner, AccessPoint ap) {
        super(context, wifiManager, scanner, ap);
    }

    public boolean confirm() {
        return true;
    }

    public boolean offline() {
        return true;
    }

    public boolean login() {
        return true;
    }

    public boolean isNeedTimecard() {
        return false;
    }

    public String getUseTime() {
        return null;
    }

    public void destory() {
        super.destory();
    }
}
