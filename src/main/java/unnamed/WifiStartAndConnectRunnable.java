/*
 * Replaces the owner's Wi-Fi supplier with a new one, initialises it with the owner's callback and
 * marks it logged out; connect is not called here.
 */
package unnamed;

class WifiStartAndConnectRunnable implements Runnable {
    final ChinaNetConnectStrategy owner;

    WifiStartAndConnectRunnable(ChinaNetConnectStrategy owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.wifiSupplier = new WifiSupplierImpl();
        this.owner.wifiSupplier.setDebugMode(false);
        this.owner.wifiSupplier.init(this.owner.context, this.owner.wifiCallback);
        this.owner.wifiSupplier.markLogout();
    }
}
