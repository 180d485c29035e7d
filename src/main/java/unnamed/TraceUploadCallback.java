/*
 * Finishes one trace upload batch. On success it finds the highest row id in the batch and deletes
 * stored events up to that id. On either outcome it clears the shared uploading flag so another
 * upload can start.
 */
package unnamed;

import com.qihoo.freewifi.utils.Logger;

import java.util.ArrayList;
import java.util.ListIterator;

class TraceUploadCallback implements ApiResultCallback {
    final TraceUploadTask uploadTask;
    final ArrayList batch;

    TraceUploadCallback(TraceUploadTask owner, ArrayList batch) {
        this.uploadTask = owner;
        this.batch = batch;
    }

    @Override
    public void onSuccess(CallResult result) {
        // Null entries are skipped, and an empty batch leaves id at 0 for the delete call.
        int id = 0;
        for (ListIterator iterator = batch.listIterator(); iterator.hasNext(); ) {
            StatisticsEvent e = (StatisticsEvent) iterator.next();
            if (e != null && e.getRowId() > id) id = e.getRowId();
        }
        Logger.d(TraceUploader.TAG, "WiFiTooltrace onSuccess : " + id);
        StatisticsStore.deleteEventsUpTo(TraceUploader.appContext, id);
        TraceUploader.uploading.set(false);
    }

    @Override
    public void onError(int errno, String errmsg) {
        // Nothing is deleted on error.
        Logger.d(TraceUploader.TAG, "WiFiTooltrace onError : " + errno);
        TraceUploader.uploading.set(false);
    }
}
