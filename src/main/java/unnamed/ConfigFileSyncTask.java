/*
 * Reloads the bloom data through ApSecurityChecker on a separate thread; ConfigManager.cleanupOld
 * starts it after an HQ config download with no errors.
 */
package unnamed;

/**
 * FreeWifiSDK
 * <p>
 * 更新HQWIFI
 */
class ConfigFileSyncTask implements Runnable {

    final ConfigManager owner;

    ConfigFileSyncTask(ConfigManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ApSecurityChecker.getInstance().refreshBloom();
    }
}
