/*
 * Reacts only while the share page's verifying flag is set. A CHECKED state shares the hotspot
 * when the SSID of WifiConnectionManager's current point matches the point being shared. A failed
 * connection clears the flag, closes the progress dialog and shows a toast. The other Wi-Fi
 * callbacks do nothing.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.activity.ShareActivity;
import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.wifi.AccessPoint;

/**
 * Wi-Fi events during the share page's password check: once the hotspot being shared is connected
 * and checked, its password is shared; a failed connection ends the check with a message.
 */
public class ShareListener implements WifiStateListener {

    private final ShareActivity activity;

    public ShareListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(WifiState state) {
        // Other states are ignored even during a check, so only a finished connection check can
        // lead to sharing.
        if (!ShareActivity.isVerifying(activity) || state != WifiState.CHECKED) {
            return;
        }
        AccessPoint current = WifiConnectionManager.getExistingInstance().getCurrentAccessPoint();
        AccessPoint sharePoint = ShareActivity.getSharePoint(activity);
        // A current point with an empty SSID never matches, even when the shared point's SSID is
        // empty too.
        if (current != null && sharePoint != null && !TextUtils.isEmpty(current.ssid())
                && current.ssid().equals(sharePoint.ssid())) {
            // The flag is cleared before forwarding, so a later CHECKED event cannot share the
            // same point a second time.
            ShareActivity.setVerifying(activity, false);
            ShareActivity.forwardShareAccessPoint(activity, sharePoint);
        }
    }

    @Override
    public void onConnectFailed(AccessPoint ap, NBFailReason reason) {
        // Failures that arrive when no check is running are ignored.
        if (ShareActivity.isVerifying(activity)) {
            ShareActivity.setVerifying(activity, false);
            ShareActivity.forwardDismissProgress(activity);
            Toast.makeText(activity, "密码验证失败，请检查密码", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onListChanged() {
    }

    @Override
    public void onNetworkEvent(int event) {
    }

    @Override
    public void onScanFinished() {
    }

    @Override
    public void onServiceReady() {
    }
}
