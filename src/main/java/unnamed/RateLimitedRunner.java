/*
 * Starts notice work on new background threads. runIfDue is throttled by one shared timestamp, so
 * it starts at most one thread per 30 seconds.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public class RateLimitedRunner {
    private static AtomicLong lastRunTime = new AtomicLong();

    static void executeWithTag(String tag, WlanCardInfo card, NoticeParam param) {
        // Sends the card notice with a DeleteNoticeCallback that carries the given tag.
        CardApi.noticeCard(card, param, new DeleteNoticeCallback(tag));
    }

    public static void runIfDue() {
        // lastRunTime starts at 0, so the first call runs. After a run at time t, a call at
        // t+29999 ms is skipped and one at t+30000 ms starts the thread.
        if (System.currentTimeMillis() - lastRunTime.get() >= 30000) {
            lastRunTime.set(System.currentTimeMillis());
            new Thread(new PendingNoticeRunnable()).start();
        }
    }

    public static void startAsync(WlanCardInfo card, NoticeParam param) {
        new Thread(new SaveNoticeRunnable(card, param)).start();
    }
}
