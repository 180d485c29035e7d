/*
 * Callbacks reporting a strategy's numeric code, a failure with its reason, or success with its
 * WifiState.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.wifi.AccessPoint;

public interface StrategyListener {
    void onCode(int i);

    void onFailed(AccessPoint accessPoint, NBFailReason nBFailReason);

    void onSuccess(WifiState connState);
}
