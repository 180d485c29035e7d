/*
 * Fires after HttpRequestTask's totalTimeout: an unfinished request gets failure code 3, is marked
 * canceled and has its worker thread interrupted.
 */
package unnamed;

import java.util.TimerTask;

class TotalTimeoutTask extends TimerTask {
    final HttpRequestTask task;

    TotalTimeoutTask(HttpRequestTask t) {
        super();
        task = t;
    }

    @Override
    public void run() {
        if (!task.isFinished()) {
            task.callback.sendFailure(3, null);
            task.canceled = true;
            if (task.workerThread != null)
                task.workerThread.interrupt();
        }
    }
}
