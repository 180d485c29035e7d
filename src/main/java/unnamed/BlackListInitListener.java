/*
 * Counts the blacklist's init callback in the manager's shared counter, and once that counter
 * reaches 2 it rebuilds the access point list and notifies listeners.
 */
package unnamed;

class BlackListInitListener implements BlackListListener {

    final NbListManager manager;

    BlackListInitListener(NbListManager nbListManager) {
        this.manager = nbListManager;
    }

    @Override
    public void onInited() {
        LogHelper.log(NbListManager.tag, "BlackList onInited");
        long currentCount = manager.initCount.incrementAndGet();
        if (currentCount >= 2L) {
            manager.updateAccessPointList();
            manager.dispatchInnerDataChanged();
        }
    }
}
