package unnamed;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * While logged in, asks the handler once a minute (message 1014) to check that the portal session
 * still lets traffic through. stop() ends it.
 */
class SessionReporter {
    private final Timer timer = new Timer();

    SessionReporter(final Handler handler) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1014);
            }
        }, 60000L, 60000L);
    }

    void stop() {
        timer.cancel();
    }
}
