package unnamed;

class StatusCheckTask implements Runnable {
    final ConnectManager2 connectManager;

    StatusCheckTask(final ConnectManager2 connectManager) {
        this.connectManager = connectManager;
    }

    @Override
    public void run() {
        connectManager.syncState();
    }
}
