/*
 * Fires 40 s after startLoginTimeout: posts StopWifiRunnable through notifyRefresh, then reports
 * login failure 3006 in section 3.
 */
package unnamed;

class LoginTimeoutCallback extends FinishFlagRunnable {
    final ChinaNetConnectStrategy owner;

    LoginTimeoutCallback(ChinaNetConnectStrategy chinanetconnectstrategy) {
        super();
        owner = chinanetconnectstrategy;
    }

    @Override
    public void onFinished() {
        owner.notifyRefresh();
        owner.postResult(3, 3006, "", false);
    }
}
