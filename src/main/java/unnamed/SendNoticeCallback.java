/*
 * Result handler for one notice request: success shows a toast and deletes the stored notice for
 * the card token, and failure shows the message and retries codes 1000002 and 1000004 on the same
 * task.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;

class SendNoticeCallback implements CardApiCallback {
    final SendNoticeTask task;
    final NoticeParam noticeParam;
    final Context context;
    final WlanCardInfo cardInfo;

    SendNoticeCallback(SendNoticeTask task, NoticeParam noticeParam, Context context, WlanCardInfo cardInfo) {
        this.task = task;
        this.noticeParam = noticeParam;
        this.context = context;
        this.cardInfo = cardInfo;
    }

    @Override
    public void onSuccess(Object[] objList) {
        Logger.e(NoticeSender.TAG, "Notice success rescode : " + this.noticeParam.resCode);
        Util.showToast(this.context, "" + this.cardInfo.getCardNum(), false);
        if (this.cardInfo != null) {
            // Deleting by token clears the row that SaveNoticeRunnable wrote for this card.
            NoticeDao.getInstance().deleteNotice(this.cardInfo.tid);
        }
    }

    @Override
    public void onError(int code, String msg) {
        Logger.e(NoticeSender.TAG, "Notice fail, code : " + code + " msg : " + msg);
        Util.showToast(this.context, "" + msg, false);
        // retry these error codes, at most three attempts per task
        if ((code == 1000002 || code == 1000004) && ++this.task.retryCount < 3) {
            // Sleeps 500 ms on the thread that delivered the callback before the request is sent
            // again.
            SystemClock.sleep(500);
            this.task.sendNoticeRequest(this.cardInfo, this.noticeParam, this.context);
        }
    }
}
