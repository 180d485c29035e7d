package unnamed;

import android.content.Context;
import android.os.Handler;

import com.freewan.proto.resp.APRes;

/**
 * Joins the hotspot named by the supplier's access point answer, off the main thread, and tells
 * the listener: message 1003 when joined, 1004 when not.
 */
class StartSessionTask extends Thread {
    private final Context context;
    private final APRes apRes;
    private volatile Handler listener;

    StartSessionTask(Context context, APRes apRes, Handler listener) {
        this.context = context;
        this.apRes = apRes;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean joined = WifiHelper.getInstance().connect(context, apRes);
        Handler h = listener;
        if (h != null) {
            h.sendEmptyMessage(joined ? 1003 : 1004);
        }
    }

    /** Drops the listener, so a late outcome is not reported. */
    void clearListener() {
        listener = null;
    }
}
