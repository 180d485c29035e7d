/*
 * Replays every stored notice, newest first, through RateLimitedRunner using the saved time as its
 * tag.
 */
package unnamed;

import java.util.List;

final class PendingNoticeRunnable implements Runnable {
    PendingNoticeRunnable() {
    }

    @Override
    public void run() {
        List<NoticeRecord> noticeRecords = NoticeDao.getInstance().getAllNotices();
        // A null list (database not open) and an empty list both skip the loop.
        if (noticeRecords != null && !noticeRecords.isEmpty()) {
            for (NoticeRecord record : noticeRecords) {
                RateLimitedRunner.executeWithTag(record.time, record.cardInfo, record.noticeParam);
            }
        }
    }
}
