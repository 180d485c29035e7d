/*
 * Runnable that ends the tag cooldown by clearing HttpClient2.tagCooldown.
 */
package unnamed;

final class ClearTagCooldownTask implements Runnable {
    ClearTagCooldownTask() {
    }

    @Override
    public void run() {
        HttpClient2.tagCooldown.set(false);
    }
}
