/*
 * Runnable that ends the server-busy cooldown by clearing HttpClient2.serverBusy.
 */
package unnamed;

final class ClearServerBusyTask implements Runnable {
    ClearServerBusyTask() {
    }

    @Override
    public void run() {
        HttpClient2.serverBusy.set(false);
    }
}
