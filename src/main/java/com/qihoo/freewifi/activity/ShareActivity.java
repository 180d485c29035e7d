/*
 * Shows a screen where the user confirms or types the password of a Wi-Fi access point and uploads
 * it. onCreate picks the point in one of two ways: by SSID from the "reshareInvalidssid" extra, or
 * else from the current connection. prepareSharePassword then either posts an already-known
 * password to uiHandler or starts a background PasswordRequestTask, guarded by sharePending and
 * shareFinished and backed by a 5-second ShareTimeoutTask. On submit, verifyAndShare either
 * reconnects to test the password or reports it at once through WifiRequests.reportPassword, whose
 * ShareCallback leads to handleShareSuccess or onShareError. The static forwarders let those
 * helper classes reach this activity's private state and methods.
 */
package com.qihoo.freewifi.activity;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.ScoreResultActivity;
import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;
import com.qihoo.freewifi.widget.FreeApListViewHeader;
import com.qihoo.freewifi.wifi.AccessPoint;
import com.wifi.wn.R;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ActivityNames;
import unnamed.AccountManager;
import unnamed.CallResult;
import unnamed.ShareProgressDismissListener;
import unnamed.LoadingDialog;
import unnamed.PasswordRequestTask;
import unnamed.PasswordSource;
import unnamed.ShareCallback;
import unnamed.ShareListener;
import unnamed.ShareTimeoutTask;
import unnamed.ShareUiHandler;
import unnamed.SharedWifiInfo;
import unnamed.ToastUtil;
import unnamed.WifiConnectionManager;
import unnamed.WifiRequests;
import unnamed.WifiStateListener;

public class ShareActivity extends QHStatBaseActivity {
    /**
     * Hidden by displayPassword when a password is already known; verifyAndShare reads its
     * visibility to decide whether a connection test is needed.
     */
    public EditText passwordInput;
    private Button shareButton;
    private RelativeLayout shareLayout;
    /**
     * Created lazily by showProgress and set back to null by dismissProgressDialog, so the next
     * showProgress builds a fresh dialog.
     */
    private LoadingDialog progressDialog = null;
    /**
     * Point being shared; if it stays null or has an empty SSID, onCreate finishes the activity.
     */
    private AccessPoint sharePoint;
    private String passwordText = "";
    /**
     * Set true when a connection test starts; the static accessors below expose and change it.
     */
    private boolean isVerifying = false;
    /**
     * requestPassword starts a lookup only while both sharePending and shareFinished are false.
     */
    private AtomicBoolean sharePending = new AtomicBoolean(false);
    private AtomicBoolean shareFinished = new AtomicBoolean(false);
    private static final String TAG = ActivityNames.getShareActivityName();
    /**
     * When a successful report returns this result code, the server's own message is shown instead
     * of the generic toast.
     */
    private final int errorCodeCustom = 5010;
    private final int messageCodeDone = 1001;
    private final int messageCodeRetry = 1002;
    /**
     * prepareSharePassword posts message 1101, written as a literal, with the known password as
     * its object.
     */
    private final int messageCodePassword = 1101;
    private Handler uiHandler = new ShareUiHandler(this);
    private WifiStateListener apStateListener = new ShareListener(this);

    public static String getTag() {
        return TAG;
    }

    public static AtomicBoolean getShareFinished(ShareActivity activity) {
        return activity.shareFinished;
    }

    public static AtomicBoolean getSharePending(ShareActivity activity) {
        return activity.sharePending;
    }

    public static void forwardShareAccessPoint(ShareActivity activity, AccessPoint point) {
        activity.shareAccessPoint(point);
    }

    public static void forwardDisplayPassword(ShareActivity activity, String password) {
        activity.displayPassword(password);
    }

    public static void forwardShareSuccess(ShareActivity activity, String score, CallResult result) {
        activity.handleShareSuccess(score, result);
    }

    public static void forwardDismissProgress(ShareActivity activity) {
        activity.dismissProgressDialog();
    }

    public static AccessPoint getSharePoint(ShareActivity activity) {
        return activity.sharePoint;
    }

    /**
     * Returns the value it stored, so a caller can assign and test in one expression.
     */
    public static boolean setVerifying(ShareActivity activity, boolean verifying) {
        activity.isVerifying = verifying;
        return verifying;
    }

    public static boolean isVerifying(ShareActivity activity) {
        return activity.isVerifying;
    }

    public static Handler getUiHandler(ShareActivity activity) {
        return activity.uiHandler;
    }

    public static LoadingDialog setProgressDialog(ShareActivity activity, LoadingDialog dialog) {
        activity.progressDialog = dialog;
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_share);
        // Stays "" if reading the extra throws; TextUtils.isEmpty also treats a null extra as
        // empty, which falls back to loadSharePoint.
        String reshareSsid = "";
        try {
            reshareSsid = this.getIntent().getStringExtra("reshareInvalidssid");
        } catch (Throwable ignored) {
        }

        if (!TextUtils.isEmpty(reshareSsid)) {
            this.findSharePoint(reshareSsid);
        } else {
            this.loadSharePoint();
        }

        // A null SSID does not match "", so only an empty SSID or a missing point ends the screen
        // here.
        if (this.sharePoint == null || "".equalsIgnoreCase(this.sharePoint.ssid())) {
            ToastUtil.show(this, "\u5206\u4eab\u5931\u8d25\uff0c\u5f53\u524d\u5206\u4eab\u70ed\u70b9\u5df2\u4e0d\u5b58\u5728", 1);
            this.finish();
        } else {
            this.shareLayout = this.findViewById(R.id.activity_share_layout);
            this.passwordInput = this.findViewById(R.id.ap_password);
            if (!TextUtils.isEmpty(this.sharePoint.ssid())) {
                ((TextView) this.findViewById(R.id.ap_name)).setText(this.sharePoint.ssid());
            }

            SharedWifiInfo apInfo = WifiConnectionManager.getExistingInstance().getCurrentApInfo();
            // Math.random() lies in [0,1), so a non-hot or unknown AP gives 1..20 and a hot one
            // gives 21..100; with r = 0.5 these are 11 and 41 + 20 = 61.
            int count = apInfo == null || !apInfo.isHot ? ((int) (((double) 20) * Math.random() + ((double) 1)))
                    : ((int) (((double) 80) * Math.random() + ((double) 1))) + 20;
            ((TextView) this.findViewById(R.id.title_count)).setText(String.valueOf(count));
            // Runs before the listener is registered, so the password lookup starts first.
            this.prepareSharePassword();
            WifiConnectionManager.getExistingInstance().addListener(this.apStateListener);
        }
    }

    /**
     * Uses the manager's current point when there is one; otherwise builds one from the system
     * WifiInfo and marks it CONNECTED.
     */
    private void loadSharePoint() {
        this.sharePoint = WifiConnectionManager.getExistingInstance().getCurrentAccessPoint();
        if (this.sharePoint == null) {
            WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                this.sharePoint = AccessPoint.getAccessPoint(null, connectionInfo, NetworkInfo.DetailedState.CONNECTED);
            }
        }
    }

    /**
     * Takes the first point whose SSID matches exactly. It clears the shared flags and the
     * password so the user must type it again. With no match, sharePoint stays null and onCreate
     * finishes.
     */
    private void findSharePoint(String ssid) {
        List<AccessPoint> points = WifiConnectionManager.getExistingInstance().getAllList(true);
        if (points != null) {
            Iterator<AccessPoint> iterator = points.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                AccessPoint point = iterator.next();
                if (ssid.equals(point.ssid())) {
                    this.sharePoint = point;
                    this.sharePoint.setShared(false);
                    this.sharePoint.setSharedByMe(false);
                    this.sharePoint.setPassword("", PasswordSource.INPUT);
                    break;
                }
            }
        }
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share: {
                this.submitPassword();
                break;
            }
            case R.id.btn_close: {
                this.finish();
                break;
            }
        }
    }

    /**
     * Empty or null input shows a toast and stops; only non-empty text reaches verifyAndShare.
     */
    private void submitPassword() {
        if (this.passwordInput.getText() == null) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        } else {
            this.passwordText = this.passwordInput.getText().toString();
            if (TextUtils.isEmpty(this.passwordText)) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                return;
            }

            this.verifyAndShare();
        }
    }

    private void verifyAndShare() {
        if (!this.isFinishing()) {
            // A visible input or another access point needs a connection test first
            if (this.passwordInput.isShown() || !this.isSameAccessPoint()) {
                this.showProgress("\u6b63\u5728\u9a8c\u8bc1\u5bc6\u7801...");
                this.isVerifying = true;
                // Any saved network config is removed and its id reset, so the connect attempt
                // uses the newly typed password rather than the stored one.
                this.sharePoint.setPassword(this.passwordText, PasswordSource.INPUT);
                if (this.sharePoint.networkId() >= 0) {
                    WifiConnectionManager.getExistingInstance().removeNetwork(this.sharePoint.networkId());
                    this.sharePoint.resetNetworkId();
                }

                WifiConnectionManager.getExistingInstance().connectWithPrompts(this, this.sharePoint);
            } else {
                this.sharePoint.setPassword(this.passwordText, PasswordSource.INPUT);
                this.shareAccessPoint(this.sharePoint);
            }
        }
    }

    /**
     * True only when the current BSSID is non-empty and equals the shared point's BSSID ignoring
     * case; a missing point on either side gives "" or null and so false.
     */
    private boolean isSameAccessPoint() {
        boolean same;
        AccessPoint current = WifiConnectionManager.getExistingInstance().getCurrentAccessPoint();
        String currentBssid = "";
        if (current != null) {
            currentBssid = current.bssid();
        }

        String shareBssid = "";
        if (this.sharePoint != null) {
            shareBssid = this.sharePoint.bssid();
        }

        if (TextUtils.isEmpty(currentBssid) || !currentBssid.equalsIgnoreCase(shareBssid)) {
            same = false;
        } else {
            same = true;
        }

        return same;
    }

    @Override
    protected void onDestroy() {
        this.dismissProgressDialog();
        this.uiHandler.removeCallbacksAndMessages(this);
        WifiConnectionManager.getExistingInstance().removeListener(this.apStateListener);
        super.onDestroy();
    }

    private void shareAccessPoint(AccessPoint accessPoint) {
        this.showProgress("");
        WifiRequests.reportPassword(accessPoint, 0, new ShareCallback(this));
    }

    public void onShareError(int errorCode, String message, CallResult result
    ) {
        Logger.d(TAG, "share error: " + message);
        handleShareError(errorCode, message, result);
    }

    /**
     * A score made only of digits with a value above 0 opens the score screen, e.g. "15". A score
     * of "0" falls through to the result code check, where code 5010 shows result.message. In
     * every branch the point is marked shared and the screen closes.
     */
    private void handleShareSuccess(String score, CallResult result) {
        this.dismissProgressDialog();
        this.sharePoint.setSharedByMe(true);
        WifiConnectionManager.getExistingInstance().updateAccessPoint(this.sharePoint);
        if (score != null && TextUtils.isDigitsOnly(score) && Util.getInt(score) > 0) {
            ScoreResultActivity.start(this, score);
        } else if (this.errorCodeCustom == result.code) {
            ToastUtil.show(this, result.message, Toast.LENGTH_LONG);
        } else {
            ToastUtil.show(this, "", Toast.LENGTH_LONG);
        }

        FreeApListViewHeader.markShared(this, this.sharePoint);
        this.finish();
    }

    /**
     * Codes 2006 and 2008 log the account out and start adding an account. Any other code shows
     * the message unless the activity is finishing, and 2502 additionally marks the point as
     * shared.
     */
    private void handleShareError(int errorCode, String message, CallResult result) {
        this.dismissProgressDialog();
        if (errorCode != 2006 && errorCode != 2008) {
            if (!this.isFinishing()) {
                ToastUtil.show(this, "" + message, 0);
            }

            if (errorCode == 2502) {
                FreeApListViewHeader.markShared(this, this.sharePoint);
            }
        } else {
            ToastUtil.show(this, "", 0);
            AccountManager.getInstance().logoutAndClear();
            AccountManager.getInstance().startAddAccount(this);
        }
    }

    /**
     * Only secured, non-EAP points with a BSSID get a password step. A stored password from any
     * source other than SHARED is shown at once; otherwise it is fetched with a progress dialog.
     */
    private void prepareSharePassword() {
        if (this.sharePoint != null && this.sharePoint.bssid() != null) {
            int security = this.sharePoint.security();
            if (AccessPoint.SECURITY_EAP != security && security != AccessPoint.SECURITY_NONE) {
                if (!TextUtils.isEmpty(this.sharePoint.password())
                        && this.sharePoint.passwordFrom() != PasswordSource.SHARED) {
                    this.uiHandler.obtainMessage(1101, this.sharePoint.password()).sendToTarget();
                } else {
                    this.showProgress("");
                    this.requestPassword();
                }
            } else {
                Logger.d(TAG, "getShareAccessPoint SECURITY_EAP type");
            }

            return;
        }

        Logger.d(TAG, "getShareAccessPoint bssid == null");
    }

    private void requestPassword() {
        // Blocks a second concurrent lookup and any lookup after the share has finished.
        if (!this.sharePending.get() && !this.shareFinished.get()) {
            this.sharePending.set(true);
            new Thread(new PasswordRequestTask(this)).start();
            this.uiHandler.postDelayed(new ShareTimeoutTask(this), 5000);
            return;
        }
    }

    /**
     * A known password is filled in with the cursor at its end and the field hidden; an empty one
     * shows the field for typing. For logged-out users the share button loses its text and icons
     * and the tip is hidden. The share layout becomes visible either way.
     */
    private void displayPassword(String password) {
        if (!TextUtils.isEmpty(password)) {
            this.passwordInput.setText(password);
            this.passwordInput.setSelection(password.length());
            this.passwordInput.setVisibility(View.GONE);
        } else {
            this.passwordInput.setVisibility(View.VISIBLE);
        }

        if (!AccountManager.getInstance().isLoggedIn()) {
            this.shareButton = this.findViewById(R.id.btn_share);
            this.shareButton.setText("");
            this.shareButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            this.findViewById(R.id.tv_tip).setVisibility(View.GONE);
        }

        this.dismissProgressDialog();
        this.shareLayout.setVisibility(View.VISIBLE);
    }

    private void showProgress(String message) {
        if (this.progressDialog == null) {
            this.progressDialog = LoadingDialog.create(this);
        }

        // The dismiss listener is set again on every call, including when the dialog is reused.
        this.progressDialog.setOnDismissListener(new ShareProgressDismissListener(this));
        this.progressDialog.setMessage(message);
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        // Only a showing dialog is dismissed and dropped; a non-showing one keeps its reference
        // for reuse.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }
}
