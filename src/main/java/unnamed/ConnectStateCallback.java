/*
 * Turns connection events from the Wi-Fi supplier into state changes on the owning strategy. Each
 * stage stops the timeout of the stage before and starts the next one: card taken, then connect,
 * then login. Success closes mobile data and starts the connect notice, a failure clears every
 * pending timeout and posts a result mapped from its code, and a disconnect either reports a
 * failure or clears the heartbeat and the saved SSID.
 */
package unnamed;

class ConnectStateCallback extends WifiCallback {
    final ChinaNetConnectStrategy owner;

    ConnectStateCallback(ChinaNetConnectStrategy owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(int stat) {
        // States 0 and 1 are only logged, with no timeout change and no result.
        switch (stat) {
            case 0:
            case 1:
                LogHelper.log(ChinaNetConnectStrategy.TAG, "onConnectStateChange get time card : " + stat);
                return;
            // A fresh WlanCardInfo replaces any earlier one, bound to the current access point,
            // with a callback that disconnects the strategy.
            case 2:
                this.owner.removeTakecardTimeout();
                this.owner.startConnectTimeout();
                LogHelper.log(ChinaNetConnectStrategy.TAG, "onConnectStateChange get card success : " + stat);
                this.owner.cardInfo = new WlanCardInfo();
                this.owner.cardInfo.ssid = this.owner.mAccessPoint.ssid();
                this.owner.cardInfo.setCallback(new CardSuccessRunnable(this));
                this.owner.cardInfo.setAccessPoint(this.owner.mAccessPoint);
                this.owner.postResult(1, 3014, "", true);
                return;
            // Login has begun, so the connect timeout is swapped for the login timeout.
            case 3:
                this.owner.removeConnectTimeout();
                this.owner.startLoginTimeout();
                LogHelper.log(ChinaNetConnectStrategy.TAG, "onConnectStateChange start login : " + stat);
                return;
            default:
                return;
        }
    }

    @Override
    public void onInfo(String cardNo, String balance) {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "onConnectSuccess");
        // The login timeout is removed first so it cannot fire after success is posted.
        this.owner.removeLoginTimeout();
        this.owner.closeMobileData();
        this.owner.cardConnect();
        this.owner.startConnectNotice();
        this.owner.postResult(3, 3015, "", true);
    }

    @Override
    public void onResult(int resultCode, String userName, String extParams) {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "onConnectFail : " + this.owner.getErrorMessage(resultCode) + "; resultCode:" + resultCode);
        // All three timeouts are cleared whatever the code, so a late timeout cannot post a second
        // result after this failure.
        this.owner.removeTakecardTimeout();
        this.owner.removeConnectTimeout();
        this.owner.removeLoginTimeout();
        switch (resultCode) {
            // Each known code posts a result and an access report; codes not listed here post
            // nothing even though the timeouts were cleared.
            case 10002:
                this.owner.postResult(3, 3006, "", false);
                WifiSessionStore.reportAccess(this.owner.context, this.owner.mAccessPoint, 22);
                return;
            case 10004:
                this.owner.postResult(1, 3002, "", false);
                WifiSessionStore.reportAccess(this.owner.context, this.owner.mAccessPoint, 6);
                return;
            case 10005:
                this.owner.postResult(1, 3002, "", false);
                WifiSessionStore.reportAccess(this.owner.context, this.owner.mAccessPoint, 3);
                return;
            case 10007:
                this.owner.postResult(2, 3006, "", false);
                WifiSessionStore.reportAccess(this.owner.context, this.owner.mAccessPoint, 23);
                return;
            default:
                return;
        }
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFlag(boolean disConnect) {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "onDisconnectResult:" + disConnect);
        this.owner.cardDisconnect();
        // A false flag means the disconnect failed: access report 20 and result 3017 with a null
        // message, and the heartbeat and saved SSID are kept.
        if (!disConnect) {
            WifiSessionStore.reportAccess(this.owner.context, this.owner.mAccessPoint, 20);
            this.owner.postResult(4, 3017, null, false);
            return;
        }
        // On success the heartbeat for this SSID stops before the result is posted, and the saved
        // connected SSID is cleared last.
        HeartbeatManager.removeHeartbeat(this.owner.mAccessPoint.ssid());
        this.owner.postResult(4, 3016, "", true);
        WifiSessionStore.clearConnectedSsid(this.owner.context);
    }

    @Override
    public void onError(int errcode, String errmsg) {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "onAuthenticationFail errcode : " + errcode + " errmsg : " + errmsg);
        this.owner.postResult(1, -1, errmsg, false);
    }
}
