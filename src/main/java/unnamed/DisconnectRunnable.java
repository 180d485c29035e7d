/*
 * Calls disconnect on the strategy; restoreSession sets it as a restored card's callback.
 */
package unnamed;

class DisconnectRunnable implements Runnable {
    final ChinaNetConnectStrategy owner;

    DisconnectRunnable(ChinaNetConnectStrategy chinanetconnectstrategy) {
        owner = chinanetconnectstrategy;
    }

    @Override
    public void run() {
        owner.disconnect();
    }
}
