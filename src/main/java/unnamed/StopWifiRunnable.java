/*
 * Disconnects the owner's Wi-Fi supplier when one exists; otherwise does nothing.
 */
package unnamed;

class StopWifiRunnable implements Runnable {
    final ChinaNetConnectStrategy owner;

    StopWifiRunnable(ChinaNetConnectStrategy owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.wifiSupplier != null) {
            this.owner.wifiSupplier.disconnect();
        }
    }
}
