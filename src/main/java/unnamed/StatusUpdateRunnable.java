package unnamed;

import com.qihoo360.mobilesafe.apullsdk.view.AppSingleBase;

/**
 * Posted by AppSingleBase when the app's download or install status changed: redraws the action
 * button for the new status on the main thread.
 */
public class StatusUpdateRunnable implements Runnable {
    final AppSingleBase base;

    public StatusUpdateRunnable(AppSingleBase base) {
        this.base = base;
    }

    @Override
    public void run() {
        AppSingleBase.accessUpdateButton(this.base);
    }
}
