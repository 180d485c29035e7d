package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo.freewifi.activity.ShareActivity;

/**
 * Main-thread messages of the share page: 1101 shows the password found for the hotspot (obj, ""
 * when none, which opens the input), 1001 and 1002 end a wait (done / try again) by closing the
 * progress dialog.
 */
public class ShareUiHandler extends Handler {

    private final ShareActivity activity;

    public ShareUiHandler(ShareActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1101:
                ShareActivity.forwardDisplayPassword(activity, (String) msg.obj);
                break;
            case 1001:
            case 1002:
                ShareActivity.forwardDismissProgress(activity);
                break;
            default:
                break;
        }
    }
}
