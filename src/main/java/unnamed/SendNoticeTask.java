/*
 * Background task that checks the card and parameters passed in and sends one notice request,
 * keeping a retry counter that SendNoticeCallback updates.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.qihoo.freewifi.utils.Logger;

class SendNoticeTask extends AsyncTask {
    /**
     * Counts retries across every callback created by this task, starting at zero.
     */
    int retryCount = 0;

    SendNoticeTask() {
    }

    @Override
    protected Object doInBackground(Object[] v) {
        return sendNotice(v);
    }

    protected Long sendNotice(Object... objArr) {
        if (objArr != null) {
            // The array order is parameters, card, then context; a null card or null parameters is
            // only logged and nothing is sent.
            NoticeParam noticeParam = (NoticeParam) objArr[0];
            WlanCardInfo cardInfo = (WlanCardInfo) objArr[1];
            Context context = (Context) objArr[2];
            if (cardInfo == null) {
                Logger.e(NoticeSender.TAG, "Notice cardinfo is null.");
            } else if (noticeParam == null) {
                Logger.e(NoticeSender.TAG, "Notice noticeParam is null.");
            } else {
                sendNoticeRequest(cardInfo, noticeParam, context);
            }
        }
        return null;
    }

    void sendNoticeRequest(WlanCardInfo cardInfo, NoticeParam noticeParam, Context context) {
        // Each call creates a new callback bound to this task, so retries share retryCount.
        CardApi.noticeCard(cardInfo, noticeParam, new SendNoticeCallback(this, noticeParam, context, cardInfo));
    }
}
