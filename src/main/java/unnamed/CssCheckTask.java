/*
 * Runs the network status check off the main thread and delivers its result to the callback on the
 * main thread; cancel stops any delivery still pending.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.qihoo.freewifi.nb.NBNetCheck;

/**
 * Runs NBNetCheck.checkNetStatus() on its own thread and reports its answer (0 online, 1 fail,
 * 2 portal) as a step on the main thread, unless cancelled first.
 */
public class CssCheckTask {

    private final NetCheckStepCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public CssCheckTask(NetCheckStepCallback callback) {
        this.callback = callback;
    }

    public void start() {
        cancelled = false;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final int status = NBNetCheck.checkNetStatus();
                // The flag is checked here to skip the post, and again in the posted runnable
                // because cancel may come after posting.
                if (cancelled) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled && callback != null) {
                            callback.onStep(status);
                        }
                    }
                });
            }
        }, "CssCheckTask");
        // As a daemon, the check thread never keeps the VM from exiting.
        thread.setDaemon(true);
        thread.start();
    }

    public void cancel() {
        cancelled = true;
        // Drops a delivery already posted but not yet run; the check itself runs on until it
        // returns.
        handler.removeCallbacksAndMessages(null);
    }
}
