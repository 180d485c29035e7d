/*
 * Fires 18 s after startTakecardTimeout: posts StopWifiRunnable, then confirm failure 3002, which
 * handleResult turns into INIT and onConfirmed(false).
 */
package unnamed;

class TakecardTimeoutCallback extends FinishFlagRunnable {
    final ChinaNetConnectStrategy owner;

    TakecardTimeoutCallback(ChinaNetConnectStrategy chinanetconnectstrategy) {
        super();
        owner = chinanetconnectstrategy;
    }

    @Override
    public void onFinished() {
        owner.notifyRefresh();
        owner.postResult(1, 3002, "", false);
    }
}
