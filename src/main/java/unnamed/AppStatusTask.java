package unnamed;

import android.widget.Toast;

/**
 * Debug builds only: shows which apps a page asked the status of.
 */
class AppStatusTask implements Runnable {

    private final ExternalBridge bridge;
    private final String apps;

    AppStatusTask(ExternalBridge bridge, String apps) {
        this.bridge = bridge;
        this.apps = apps;
    }

    @Override
    public void run() {
        if (bridge.context != null) {
            Toast.makeText(bridge.context, "getAppStatus: " + apps, Toast.LENGTH_SHORT).show();
        }
    }
}
