/*
 * Carries out the timeouts armed by ConnectStrategyManager and its polling loop, turning each
 * message code into a call back on the manager. Codes 2 and 4 end in failConnect with an error
 * code, and so does 3 unless the system is already connected or a retry is made. Codes 1 and 5
 * instead finish their step as if it had succeeded, 31 restarts the connect, and 70001 runs the
 * next status poll.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.nb.NBAbstractConnectStrategy;
import com.qihoo.freewifi.nb.NBFailReason;
import com.qihoo.freewifi.nb.NBNetCheckResult;
import com.qihoo.freewifi.wifi.AccessPoint;

class ConnectTimeoutHandler extends Handler {
    final ConnectStrategyManager connectManager;

    ConnectTimeoutHandler(ConnectStrategyManager connectManager) {
        // The no-argument Handler uses the Looper of the creating thread.
        super();
        this.connectManager = connectManager;
    }

    public void handleMessage(Message msg) {
        NBFailReason reason = new NBFailReason();
        switch (msg.what) {
            case 1: {
                LogHelper.log(ConnectStrategyManager.tag, "disconnect timeout");
                if (connectManager.strategy != null) {
                    connectManager.onOfflined(connectManager.strategy, true);
                }
                return;
            }

            case 2: {
                LogHelper.log(ConnectStrategyManager.tag, "ser_confirm timeout");
                reason.errnoDetail = 11;
                reason.errmsg = "";
                connectManager.failConnect(reason);
                return;
            }

            case 3: {
                // The link came up before this timeout was cancelled, so the state is synced
                // instead of failing.
                if (WifiState.CONNECTED == connectManager.stateMonitor.getWifiState()) {
                    connectManager.syncState();
                } else {
                    handleConnectTimeout(reason);
                }
                return;
            }
            case 31: {
                LogHelper.log(ConnectStrategyManager.tag, " Timeout MSG_WAIT_HANGS_GROUP");
                reason.errnoDetail = 21;
                // Drops the system link and asks the strategy to connect again.
                connectManager.stateMonitor.disconnect();
                connectManager.strategy.connect();
                return;
            }
            case 4: {
                LogHelper.log(ConnectStrategyManager.tag, "logining timeout");
                reason.errnoDetail = 13;
                connectManager.failConnect(reason);
                return;
            }
            case 5: {
                LogHelper.log(ConnectStrategyManager.tag, "checking timeout");
                reason.errnoDetail = 14;
                if (connectManager.strategy != null) {
                    NBAbstractConnectStrategy strategy = (NBAbstractConnectStrategy) connectManager.strategy;
                    NBNetCheckResult result = strategy.mCheckResult;
                    if (result != null) {
                        // A checking timeout is not a failure: connectivity is forced to 1 and the
                        // check completes as successful.
                        result.resConnectivity = 1;
                    }
                    connectManager.onChecked(connectManager.strategy, true);
                }
                return;
            }
            case 70001: {
                connectManager.checkConnectedStatus();
                return;
            }
            default:
                break;
        }
    }

    private void handleConnectTimeout(NBFailReason reason) {
        AccessPoint ap = null;

        if (connectManager.strategy != null) {
            ap = connectManager.strategy.getAccessPoint();
        }

        if (PrefsUtil.getBoolean(connectManager.context, "connect_timeout_retry", false)) {
            // One retry per connect() call when the preference allows it. The strategy reference
            // is cleared without destroying it, so connectInner starts fresh instead of queueing
            // behind an offline step; the copy gets networkId -1.
            if (connectManager.retryCount == 0 && ap != null) {
                connectManager.strategy = null;
                connectManager.stateMonitor.disconnect();

                AccessPoint retryAp = ap.copy();
                retryAp.setNetworkId(-1);
                connectManager.connectInner(retryAp);
                // Incremented after connectInner, so the retry's own timeout sees 1 and reports.
                connectManager.retryCount += 1;
            } else {
                reportTimeout(reason, ap);
            }
        } else {
            reportTimeout(reason, ap);
        }
    }

    private void reportTimeout(NBFailReason reason, AccessPoint ap) {
        // Low-signal access points report code 16, all others code 12.
        if (ap != null && ap.isLowSignal()) {
            LogHelper.log(ConnectStrategyManager.tag, "connecting timeout low signal");
            reason.errnoDetail = 16;
        } else {
            LogHelper.log(ConnectStrategyManager.tag, "connecting timeout");
            reason.errnoDetail = 12;
        }

        connectManager.failConnect(reason);
    }
}
