/*
 * When its finish hook runs, refreshes the owner and then posts failure result (2, 12).
 */
package unnamed;

class TimeoutTask extends FinishFlagRunnable {
    final ChinaNetConnectStrategy owner;

    TimeoutTask(ChinaNetConnectStrategy owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished() {
        this.owner.notifyRefresh();
        this.owner.postResult(2, 12, "", false);
    }
}
