package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * DownloadManager's main-thread handler: passes the download tasks' progress, completion and
 * errors (obj the AppDownloadTask) to the manager, and shows its toasts (what 16, obj the text).
 */
public class DownloadHandler extends Handler {

    public static final int MSG_PROGRESS = 1;
    public static final int MSG_FINISHED = 2;
    public static final int MSG_ERROR = 3;
    public static final int MSG_TOAST = 16;

    private final DownloadManager manager;

    public DownloadHandler(DownloadManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PROGRESS:
                manager.notifyProgress(((AppDownloadTask) msg.obj).info, msg.arg1);
                break;
            case MSG_FINISHED: {
                AppDownloadTask task = (AppDownloadTask) msg.obj;
                manager.notifyFinished(task.info, task.getPath());
                break;
            }
            case MSG_ERROR: {
                String error = msg.getData().getString("message");
                manager.notifyError(((AppDownloadTask) msg.obj).info, error == null ? "" : error);
                break;
            }
            case MSG_TOAST:
                if (msg.obj != null) {
                    Toast.makeText(manager.context, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
