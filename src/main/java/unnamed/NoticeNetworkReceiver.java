/*
 * Waits for a connectivity change while a notice send is pending. When the network comes back
 * before the timeout has finished, it sends the notice, cancels the timeout and unregisters
 * itself.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo.freewifi.utils.Logger;

class NoticeNetworkReceiver extends BroadcastReceiver {
    final NoticeSender noticeSender;

    NoticeNetworkReceiver(NoticeSender noticeSender) {
        this.noticeSender = noticeSender;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(NoticeSender.TAG, "network " + intent.getAction());
        // Once the timeout task has finished, further broadcasts are ignored.
        if (!this.noticeSender.timeoutTask.isFinished()) {
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) && NetworkUtil.isNetworkConnected(context)) {
                this.noticeSender.asyncSendNotice();
                // The timeout is removed so it cannot try to unregister this receiver a second
                // time.
                this.noticeSender.handler.removeCallbacks(this.noticeSender.timeoutTask);
                this.noticeSender.unregisterReceiverSafely(this.noticeSender.context, this);
            }
        }
    }
}
