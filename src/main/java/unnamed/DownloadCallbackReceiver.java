/*
 * Receives download callback broadcasts and passes each one to the owning DownloadClient's
 * listener. It acts only on the "download_action_callback_action" action, and only when the
 * intent's session tag equals the owner's per-client tag, so clients registered for the same
 * action each see just their own callbacks. An integer type extra picks which listener method
 * runs, and any exception raised while reading extras or running the listener is logged and
 * swallowed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

class DownloadCallbackReceiver extends BroadcastReceiver {
    /**
     * The client whose sessionTag and listener are read on every broadcast.
     */
    final DownloadClient owner;

    DownloadCallbackReceiver(DownloadClient owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("download_action_callback_action")) {
                    try {
                        String sessionTag = intent.getStringExtra("extra_callback_session_tag");
                        if (!TextUtils.isEmpty(sessionTag)) {
                            // Broadcasts for other DownloadClient instances carry a different UUID
                            // tag and stop here.
                            if (sessionTag.equals(this.owner.sessionTag)) {
                                if (this.owner.listener != null) {
                                    // The task is unparceled through DownloadTask2.CREATOR and may
                                    // be null if the extra is absent; it is passed to the listener
                                    // as is.
                                    DownloadTask2 mTask = intent.getParcelableExtra("extra_callback_args_tag");
                                    // All extras are read before branching, with missing ints
                                    // defaulting to 0, so progress is read even for an error
                                    // callback.
                                    int type = intent.getIntExtra("extra_callback_type_tag", 0);
                                    String errMsg = intent.getStringExtra("extra_callback_err_msg_tag");
                                    int status = intent.getIntExtra("extra_callback_status_tag", 0);
                                    int progress = intent.getIntExtra("extra_callback_progress_tag", 0);
                                    // Type codes map as 1 error, 2 status change, 3 start, 4
                                    // finish, 5 progress; any other value, including the default
                                    // 0, calls nothing.
                                    if (type == 1) {
                                        this.owner.listener.onError(mTask, errMsg);
                                    } else {
                                        if (type == 2) {
                                            this.owner.listener.onStatusChanged(context, mTask, status);
                                        } else {
                                            if (type == 3) {
                                                this.owner.listener.onStart(mTask);
                                            } else {
                                                if (type == 4) {
                                                    this.owner.listener.onFinish(mTask);
                                                } else {
                                                    if (type == 5) {
                                                        this.owner.listener.onProgress(mTask, progress);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Throwable th) {
                        // Catching Throwable keeps a bad parcel or a failing listener from
                        // propagating out of onReceive.
                        Log.e("DownloadCallbackReceiver", "Failed to deliver download callback", th);

                    }
                }
            }
        }
    }
}
