/*
 * Starts downloads in a separate service component and routes their callbacks back to one
 * listener. The constructor makes a random session tag and registers a DownloadCallbackReceiver
 * for the callback action. startDownload stamps each task with that tag before sending it, which
 * is how the receiver matches callbacks to this client. Failures in registration or service start
 * are swallowed silently.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.UUID;

public class DownloadClient {
    private final Context context;
    private int retryCount;
    final String sessionTag;
    final DownloadClientListener listener;
    private DownloadCallbackReceiver receiver;

    public DownloadClient(Context ctx, DownloadClientListener listener) {
        context = ctx;
        this.listener = listener;
        // A fresh UUID per instance, so two clients never share a tag.
        sessionTag = UUID.randomUUID().toString();
        receiver = new DownloadCallbackReceiver(this);
        retryCount = 0 - 1;
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("download_action_callback_action");
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            ;
        }
    }

    public void startDownload(DownloadTask2 task) {
        try {
            // The service's callbacks carry this tag back, and DownloadCallbackReceiver compares
            // it with this client's tag.
            task.sessionTag = sessionTag;
            Intent intent = new Intent();
            intent.setClassName(context, "com.qihoo360.mobilesafe.support.download.DownloadService");
            intent.putExtra("download_service_type_tag", 1);
            intent.putExtra("download_service_args_tag", task);
            context.startService(intent);
        } catch (Exception e) {
            ;
        }
    }
}
