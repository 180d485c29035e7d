/*
 * Closes the given activity one second after the thread running this task starts it.
 */
package unnamed;

import com.qihoo360.mobilesafe.paysafe.plugin.ui.SkipScreenGuardActivity;

public class FinishActivityTask implements Runnable {
    final SkipScreenGuardActivity activity;

    public FinishActivityTask(SkipScreenGuardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Sleeps on the thread that calls run. If the sleep is interrupted, the catch skips
            // finish.
            Thread.sleep(1000L);
            this.activity.finish();
        } catch (Exception e) {
            ;
        }
    }
}
