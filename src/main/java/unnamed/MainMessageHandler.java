/*
 * Replays events that BackgroundDownloadManager.dispatchMessage posted from worker threads by
 * calling the matching notify method on the main thread; arg1 holds the task id, arg2 the error
 * code or progress, and obj the error text or task.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Bound to the main looper by BackgroundDownloadManager. It turns posted codes back into notify calls, so
 * 101 to 107 and 201 must match the manager's constants.
 */
class MainMessageHandler extends Handler {
    final BackgroundDownloadManager manager;

    MainMessageHandler(BackgroundDownloadManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Unrecognized codes fall through and are ignored.
        switch (msg.what) {
            case 101:
                manager.notifyStart(msg.arg1);
                break;
            case 102:
                manager.notifyPause(msg.arg1);
                break;
            case 103:
                manager.notifyWait(msg.arg1);
                break;
            case 104:
                manager.notifySuccess(msg.arg1);
                break;
            case 105:
                manager.notifyError(msg.arg1, msg.arg2, String.valueOf(msg.obj));
                break;
            case 106:
                // Code 106 messages must carry a BackgroundDownloadTask or null in obj for this
                // cast.
                manager.notifyTaskChanged((BackgroundDownloadTask) msg.obj);
                break;
            case 107:
                manager.notifyProgress(msg.arg1, msg.arg2);
                break;
            case 201:
                manager.notifyAllDone();
                break;
        }
    }
}
