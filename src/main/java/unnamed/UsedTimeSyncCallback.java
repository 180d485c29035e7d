/*
 * Handles the server's reply to a sync of pending used seconds. On success, the remaining seconds
 * the server returns, minus all usage still held locally, become the stored remaining time. On
 * failure or error, the duration is saved to the usetime table under the send time, so it can be
 * sent again later.
 */
package unnamed;

import com.qihoo.freewifi.utils.Logger;
import com.qihoo.freewifi.utils.Util;

final class UsedTimeSyncCallback implements SyncResultCallback {
    /**
     * Send time in ms; it becomes the table row's key if the sync fails.
     */
    final long time;

    final long duration;

    UsedTimeSyncCallback(long time, long duration) {
        super();
        this.time = time;
        this.duration = duration;
    }

    @Override
    public void onResult(CallResult r) {
        if (r.isSuccess()) {
            Logger.d(TimeCardUtils.TAG, "success " + time);
            // e.g. the server returns 3600 and local usage is 300, so 3300 is stored. A negative
            // result from parsing leaves the stored remaining time unchanged.
            long remain = Util.getLong(String.valueOf(r.data));
            if (remain >= 0) {
                long local_used = TimeCardUtils.getLocalUsedTime();
                remain -= local_used;
                UserAccount.saveTimeCardRemain(remain);
            }
        } else {
            String id = AccountManager.getInstance().getUserId();
            TimeCardUtils.addUsetimeToTable(id, duration, time);
        }
    }

    @Override
    public void onError(int errorCode, String error) {
        String id = AccountManager.getInstance().getUserId();
        TimeCardUtils.addUsetimeToTable(id, duration, time);
        Logger.d(TimeCardUtils.TAG, "error " + time);
    }
}
