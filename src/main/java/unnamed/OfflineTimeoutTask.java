/*
 * When its finish hook runs after an offline attempt, logs the timeout and refreshes the owner.
 */
package unnamed;

class OfflineTimeoutTask extends FinishFlagRunnable {
    final ChinaNetConnectStrategy owner;

    OfflineTimeoutTask(ChinaNetConnectStrategy owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished() {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "offline timeout");
        this.owner.notifyRefresh();
    }
}
