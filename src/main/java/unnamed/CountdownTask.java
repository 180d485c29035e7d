/*
 * Timer task, scheduled every second by WifiSupplierImpl.startCountdown, that posts message 1010
 * once the remaining time falls to 60 seconds or less.
 */
package unnamed;

import java.util.TimerTask;

//剩余时间不足60秒时通知
class CountdownTask extends TimerTask {
    private final long start;
    private final long expires;

    CountdownTask(final WifiSupplierImpl supplier, final long start, final long expires) {
        this.start = start;
        this.expires = expires;
    }

    @Override
    public void run() {
        try {
            // Remaining seconds are the expiry minus elapsed milliseconds, divided by 1000 and
            // truncated; for example expires 120000 and 60500 ms elapsed gives 59, so the task
            // cancels itself and fires.
            if (((expires - (System.currentTimeMillis() - start)) / 1000) <= 60) {
                this.cancel();
                WifiSupplierImpl.handler.sendEmptyMessage(1010);
            }
        } catch (final Throwable t) {
            // Any failure in the check posts message 1099 instead.
            WifiSupplierImpl.handler.sendEmptyMessage(1099);
        }
    }
}
