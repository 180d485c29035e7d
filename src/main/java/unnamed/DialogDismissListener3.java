package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.activity.ShareActivity;

/**
 * Closing the share page's progress dialog ends a password check in progress, so later Wi-Fi
 * events no longer share the hotspot.
 */
public class DialogDismissListener3 implements DialogInterface.OnDismissListener {

    private final ShareActivity activity;

    public DialogDismissListener3(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ShareActivity.setVerifying(activity, false);
        ShareActivity.setProgressDialog(activity, null);
    }
}
