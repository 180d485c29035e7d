/*
 * Runnable that resets the shared SignedRequestClient.serverBusy flag to false.
 */
package unnamed;

final class ClearServerBusyTask implements Runnable {
    ClearServerBusyTask() {
    }

    @Override
    public void run() {
        SignedRequestClient.serverBusy.set(false);
    }
}
