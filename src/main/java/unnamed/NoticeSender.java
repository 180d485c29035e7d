/*
 * Decides whether a notice is sent for a card and when. sendNotice skips the send when the last
 * cached notice code is 1001 or 1104, may skip it when a valid cache entry exists, and otherwise
 * builds a sender that sends now or after a delay. Sending goes through SendNoticeTask while the
 * network is up; otherwise it registers a connectivity receiver and a 120 s timeout, and whichever
 * runs first unregisters the receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.freewifi.utils.Logger;

public class NoticeSender {
    static final String TAG = ClassNames.getNoticeBuilderName();
    private WlanCardInfo cardInfo;
    Context context;
    /**
     * Posted on the main looper, so the delayed retry and the timeout run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private NoticeParam noticeParam;
    /**
     * Receiver and timeout each belong to one sender, and each refers back to it to cancel the
     * other.
     */
    BroadcastReceiver receiver = new NoticeNetworkReceiver(this);
    FinishFlagRunnable timeoutTask = new NoticeTimeoutTask(this);

    public NoticeSender(Context context, WlanCardInfo cardInfo, NoticeParam noticeParam) {
        this.context = context;
        this.cardInfo = cardInfo;
        this.noticeParam = noticeParam;
    }

    final void unregisterReceiverSafely(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendNotice(Context context, WlanCardInfo cardInfo, NoticeParam noticeParam) {
        String lastNotice = CardInfoCache.getDurian(cardInfo.getCardNum(), cardInfo.ssid);
        Logger.e(TAG, "sendNotice, ssid:" + cardInfo.ssid + ", cardNo:" + cardInfo.getCardNum() + ", lastNotice: " + lastNotice);
        if (!"1001".equals(lastNotice) && !"1104".equals(lastNotice)) {
            // RateLimitedRunner is started before the cache checks, so it runs even when the send
            // below is skipped.
            RateLimitedRunner.startAsync(cardInfo, noticeParam);
            // For result codes 1101–1103 a valid cache entry for the SSID stops the send and
            // leaves the cache as it is.
            if ("1101".equals(noticeParam.resCode) || "1102".equals(noticeParam.resCode) || "1103".equals(noticeParam.resCode)) {
                CardCacheEntry cacheEntry = CardCacheManager.findCacheEntry(cardInfo.ssid);
                if (cacheEntry != null && cacheEntry.isValid()) {
                    return;
                }
            }
            // Cache entries for the SSID are removed before any new send is scheduled.
            CardCacheManager.removeEntries(cardInfo.ssid);
            NoticeSender sender = new NoticeSender(context, cardInfo, noticeParam);
            // Codes 1001 and 1104 are sent as soon as the network allows; all other codes wait
            // 3000 ms first.
            if ("1001".equals(noticeParam.resCode) || "1104".equals(noticeParam.resCode)) {
                sender.sendWhenNetworkReady();
            } else {
                sender.postDelayedNotice();
            }
        }
    }

    private void postDelayedNotice() {
        this.handler.postDelayed(new NoticeRetryRunnable(this), 3000);
    }

    final void sendWhenNetworkReady() {
        Logger.d(TAG, "notice, noticeparam : " + noticeParam + " cardInfo: " + cardInfo);
        if (NetworkUtil.isNetworkConnected(context)) {
            asyncSendNotice();
            return;
        }
        // wait for connectivity, giving up after the timeout
        this.handler.postDelayed(this.timeoutTask, 120000);
        // Registered after the timeout is posted; the receiver checks that the timeout has not
        // finished before acting.
        context.registerReceiver(this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    final void asyncSendNotice() {
        Logger.d(TAG, "asyncSendNotice");
        // The array order (parameters, card, context) must match the casts in
        // SendNoticeTask.sendNotice.
        new SendNoticeTask().execute(
                new Object[]{this.noticeParam, this.cardInfo, this.context});
    }
}
