/*
 * Runnable that resets the shared SignedRequestClient.tagCooldown flag to false.
 */
package unnamed;

final class ClearTagCooldownTask implements Runnable {
    ClearTagCooldownTask() {
    }

    @Override
    public void run() {
        SignedRequestClient.tagCooldown.set(false);
    }
}
