/*
 * Callback pair that reports whether connecting to an access point succeeded or failed.
 */
package unnamed;

import com.qihoo.freewifi.wifi.AccessPoint;

public interface AccessPointCallback {
    void onAccessPointConnected(AccessPoint accessPoint);

    void onAccessPointFailed(AccessPoint accessPoint);
}
