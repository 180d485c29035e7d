/*
 * Callbacks a DownloadClient user implements; DownloadCallbackReceiver calls one of them per
 * matching broadcast, chosen by the broadcast's type code.
 */
package unnamed;

import android.content.Context;

public interface DownloadClientListener {
    public void onStart(DownloadTask2 task);

    public void onProgress(DownloadTask2 task, int progress);

    public void onError(DownloadTask2 task, String message);

    public void onStatusChanged(Context ctx, DownloadTask2 task, int status);

    public void onFinish(DownloadTask2 task);
}
