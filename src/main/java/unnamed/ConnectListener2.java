/*
 * Callback for one connection attempt: it reports a progress code, a failure with its reason, or
 * success with the resulting state.
 */
package unnamed;

import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.wifi.AccessPoint;

public interface ConnectListener2 {
    void onCode(int i);

    void onFailed(AccessPoint accessPoint, NBFailReason nBFailReason);

    void onSuccess(WifiState connState);
}
