/*
 * Counts the access-point cache's init callback in the manager's shared counter, and rebuilds and
 * notifies once it reaches 2, the same threshold BlackListInitListener uses.
 */
package unnamed;

class WifiDbInitListener implements AccessPointListener {
    final NbListManager manager;

    WifiDbInitListener(NbListManager nbListManager) {
        this.manager = nbListManager;
    }

    @Override
    public void onInited() {
        LogHelper.log(NbListManager.tag, "WifiDatabase onInited");
        long currentCount = manager.initCount.incrementAndGet();

        if (currentCount >= 2L) {
            manager.updateAccessPointList();
            manager.dispatchInnerDataChanged();
        }
    }
}
