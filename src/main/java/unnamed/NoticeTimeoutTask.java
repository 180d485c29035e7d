/*
 * Ends the wait for connectivity by unregistering the sender's network receiver; any error from
 * unregistering is printed and ignored.
 */
package unnamed;

import com.qihoo.freewifi.utils.Logger;

class NoticeTimeoutTask extends FinishFlagRunnable {
    final NoticeSender noticeSender;

    NoticeTimeoutTask(NoticeSender noticeSender) {
        this.noticeSender = noticeSender;
    }

    @Override
    public void run() {
        Logger.d(NoticeSender.TAG, "notice time out");
        this.noticeSender.unregisterReceiverSafely(this.noticeSender.context, this.noticeSender.receiver);
    }
}
