package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.activity.ShareActivity;

/**
 * Closing the share page's progress dialog ends a password check in progress, so later Wi-Fi
 * events no longer share the hotspot.
 */
public class ShareProgressDismissListener implements DialogInterface.OnDismissListener {

    private final ShareActivity activity;

    public ShareProgressDismissListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ShareActivity.setVerifying(activity, false);
        ShareActivity.setProgressDialog(activity, null);
    }
}
