package unnamed;

import com.qihoo.freewifi.activity.ShareActivity;

/**
 * Five seconds after the password lookup started: if it has not answered yet, the page stops
 * waiting and shows the password input.
 */
public class ShareTimeoutTask implements Runnable {

    private final ShareActivity activity;

    public ShareTimeoutTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ShareActivity.getSharePending(activity).compareAndSet(true, false)) {
            ShareActivity.getShareFinished(activity).set(true);
            ShareActivity.getUiHandler(activity).obtainMessage(1101, "").sendToTarget();
        }
    }
}
