/*
 * Handles the server reply for removing one usage-time record: the local row keyed by the same
 * time is deleted only on a successful reply, while an unsuccessful reply or an error is logged
 * and the row stays.
 */
package unnamed;

import com.qihoo.freewifi.utils.Logger;

final class UsetimeRemoveCallback implements ApiResultCallback {

    final long time;

    UsetimeRemoveCallback(long t) {
        time = t;
    }

    @Override
    public void onComplete(CallResult result) {
        if (result.isSuccess()) {
            boolean suc = TimeCardUtils.deleteUsetimeFromTable(time);
            Logger.d(TimeCardUtils.TAG, "success removeUsetimeFromTable: t " + time + " , ret " + suc);
        }
        else
        {
            Logger.d(TimeCardUtils.TAG, "error table " + time);
        }
    }

    @Override
    public void onError(int code, String message) {
        Logger.d(TimeCardUtils.TAG, "error table " + time);
    }

}
