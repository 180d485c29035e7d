/*
 * Disconnects the owning strategy when run, as set on the card info on card success.
 */
package unnamed;

class CardSuccessRunnable implements Runnable {
    final ConnectStateCallback owner;

    CardSuccessRunnable(ConnectStateCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.disconnect();
    }
}
