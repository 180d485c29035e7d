/*
 * Replaces the owner's Wi-Fi supplier with a new one initialised with the owner's callback,
 * without marking it logged out or connecting.
 */
package unnamed;

class WifiStartRunnable implements Runnable {
    final ChinaNetConnectStrategy owner;

    WifiStartRunnable(ChinaNetConnectStrategy owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LogHelper.log(ChinaNetConnectStrategy.TAG, "handler run");
        this.owner.wifiSupplier = new WifiSupplierImpl();
        this.owner.wifiSupplier.setDebugMode(false);
        this.owner.wifiSupplier.init(this.owner.context, this.owner.wifiCallback);
    }
}
