/*
 * Fires after HttpRequestTask's timeout: an unfinished request gets failure code 3 and is marked
 * canceled; the worker is not interrupted.
 */
package unnamed;

import java.util.TimerTask;

class ConnectTimeoutTask extends TimerTask {
    final HttpRequestTask task;

    ConnectTimeoutTask(HttpRequestTask t) {
        super();
        task = t;
    }

    @Override
    public void run() {
        if (!task.isFinished()) {
            task.callback.sendFailure(3, null);
            task.canceled = true;
        }
    }
}
