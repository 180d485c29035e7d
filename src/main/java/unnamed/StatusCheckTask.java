/*
 * Runnable posted by scheduleCheck that re-syncs the manager's state with the system's current
 * Wi-Fi state.
 */
package unnamed;

class StatusCheckTask implements Runnable {
    final ConnectStrategyManager connectManager;

    StatusCheckTask(final ConnectStrategyManager connectManager) {
        this.connectManager = connectManager;
    }

    @Override
    public void run() {
        connectManager.syncState();
    }
}
