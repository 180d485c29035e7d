/*
 * Runnable that shows a toast with a fixed context and message, so a toast can be posted to
 * another thread's queue.
 */
package unnamed;

import android.content.Context;

import com.qihoo.freewifi.utils.Util;

public final class ToastRunnable implements Runnable
{

    final Context context;
    final String message;

    public ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Util.showToast(context, message);
    }

}
