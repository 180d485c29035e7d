/*
 * Watches Wi-Fi events while the activity waits on a password test and turns them into that test's
 * result. A CHECKED state whose current access point has the tested ssid counts as success. These
 * count as failure: CHECKED on another network, a connect attempt to a different ssid, or a
 * connect failure for the tested ssid. Each outcome clears mWaitTestAccessing, so later events are
 * ignored until the activity sets it again.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.wifi.AccessPoint;

public class ConnectStateListener implements WifiStateListener {
    final WebActivity activity;

    @Override
    public void onStateChanged(WifiState wifistate) {
        // Events that arrive while no test is pending are dropped.
        if (activity.mWaitTestAccessing) {
            if (wifistate == WifiState.CHECKED) {
                AccessPoint accesspoint = WifiConnectionManager.getExistingInstance().getCurrentAccessPoint();
                if (activity.mAccessPoint != null && accesspoint != null && !TextUtils.isEmpty(activity.mAccessPoint.ssid()) && activity.mAccessPoint.ssid().equals(accesspoint.ssid())) {
                    // The copy keeps the connected point's details but takes the password held in
                    // the activity's point, marked INPUT, so the success callback receives a point
                    // carrying that password.
                    AccessPoint safeapp = accesspoint.copy();
                    safeapp.setPassword(activity.mAccessPoint.password(), PasswordSource.INPUT);
                    activity.mAccessPoint = safeapp;
                    activity.CallbackTestPwdSuccess(activity.mAccessPoint);
                    activity.mWaitTestAccessing = false;
                } else if (activity.mAccessPoint != null && !TextUtils.isEmpty(activity.mAccessPoint.ssid())) {
                    Toast.makeText(activity, (new StringBuilder()).append(activity.mAccessPoint.ssid()).append(" \u5DF2\u65AD\u5F00").toString(), Toast.LENGTH_SHORT).show();
                    activity.CallbackTestPwdFail(activity.mAccessPoint.ssid());
                    activity.mWaitTestAccessing = false;
                    activity.dismissProgressDialog();
                }
            } else if (wifistate == WifiState.CONNECTING || wifistate == WifiState.CONNECTING_AUTH || wifistate == WifiState.CONNECTING_IPADDR) {
                AccessPoint accesspoint1 = WifiConnectionManager.getExistingInstance().getCurrentAccessPoint();
                // Only a connect attempt to a different ssid fails the test. Progress on the
                // tested ssid waits for CHECKED.
                if (activity.mAccessPoint != null && accesspoint1 != null && !TextUtils.isEmpty(activity.mAccessPoint.ssid()) && !activity.mAccessPoint.ssid().equals(accesspoint1.ssid()) && !TextUtils.isEmpty(activity.mAccessPoint.ssid())) {
                    Toast.makeText(activity, (new StringBuilder()).append(activity.mAccessPoint.ssid()).append(" \u5DF2\u65AD\u5F00").toString(), Toast.LENGTH_SHORT).show();
                    activity.CallbackTestPwdFail(activity.mAccessPoint.ssid());
                    activity.mWaitTestAccessing = false;
                    activity.dismissProgressDialog();
                }
            }
        }
    }

    @Override
    public void onConnectFailed(AccessPoint accesspoint, NBFailReason nbfailreason) {
        if (activity.mWaitTestAccessing) {
            // A failure for any other access point is ignored and the test stays pending.
            if (activity.mAccessPoint != null && accesspoint != null && !TextUtils.isEmpty(activity.mAccessPoint.ssid()) && activity.mAccessPoint.ssid().equals(accesspoint.ssid())) {
                activity.dismissProgressDialog();
                activity.CallbackTestPwdFail(activity.mAccessPoint.ssid());
                activity.mWaitTestAccessing = false;
                // An errnoDetail of 15 gets a fixed message. Any other reason shows its own
                // getErrmsg() text.
                if (nbfailreason.errnoDetail == 15)
                    Toast.makeText(activity, "\u5BC6\u7801\u9519\u8BEF", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(activity, nbfailreason.getErrmsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The remaining callbacks are empty, since the test reacts only to state changes and connect
     * failures.
     */
    @Override
    public void onScanFinished() {

    }

    @Override
    public void onServiceReady() {

    }

    @Override
    public void onListChanged() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onNetworkEvent(int i) {

    }

    public ConnectStateListener(WebActivity activity) {
        super();
        this.activity = activity;
    }
}
