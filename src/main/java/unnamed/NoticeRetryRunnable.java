/*
 * Runs the sender's network-ready send once the 3000 ms delay posted by postDelayedNotice has
 * passed.
 */
package unnamed;

class NoticeRetryRunnable implements Runnable {
    final NoticeSender noticeSender;

    NoticeRetryRunnable(NoticeSender noticeSender) {
        this.noticeSender = noticeSender;
    }

    @Override
    public void run() {
        this.noticeSender.sendWhenNetworkReady();
    }
}
