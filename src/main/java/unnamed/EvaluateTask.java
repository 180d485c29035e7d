package unnamed;

import android.widget.Toast;

/**
 * Debug builds only: shows the script the app runs in the page.
 */
class EvaluateTask implements Runnable {

    private final ExternalBridge bridge;
    private final String script;

    EvaluateTask(ExternalBridge bridge, String script) {
        this.bridge = bridge;
        this.script = script;
    }

    @Override
    public void run() {
        if (bridge.context != null) {
            Toast.makeText(bridge.context, "evaluate: " + script, Toast.LENGTH_SHORT).show();
        }
    }
}
