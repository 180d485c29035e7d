/*
 * Carries one toast request to the main thread: ToastHelper posts it to a main-looper Handler, and
 * run hands the captured context, text and duration to showToastNow.
 */
package unnamed;

import android.content.Context;

class ToastShowRunnable implements Runnable {

    ToastShowRunnable(ToastHelper toastHelper, Context context, String text,
            int duration) {
        owner = toastHelper;
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    public void run() {
        owner.showToastNow(context, text, duration);
    }

    final Context context;
    final int duration;
    final ToastHelper owner;
    final String text;
}
