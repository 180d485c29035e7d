/*
 * Shows toasts through one shared instance, running on the main thread directly or posting a
 * ToastShowRunnable to a main-looper Handler when called from another thread. showToastNow tries
 * the shared static toast and, on any exception, shows a new Toast.makeText toast instead. Gravity
 * changes are tracked with two flags. setGravity marks gravityChanged when a shared toast exists,
 * and a show during that time marks shownWhilePending. The next getInstance then reapplies the
 * stored gravity and clears both flags.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.freewifi.utils.Logger;

public class ToastHelper {

    private static Toast toast = null;
    private static boolean gravityChanged = false;
    private static boolean shownWhilePending = false;
    /**
     * volatile together with the double null check lets getInstance create the instance once
     * without locking on every call.
     */
    private static volatile ToastHelper instace = null;
    private static int gravity;
    private static int xOffset;
    private static int yOffset;

    private ToastHelper() {
    }

    private static void applyGravity() {
        if (toast != null) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        Logger.e("test", "reset");
    }

    public static final ToastHelper getInstance() {
        if (instace == null) {
            synchronized (ToastHelper.class) {
                if (instace == null) {
                    instace = new ToastHelper();
                }
            }
        }

        if (gravityChanged && shownWhilePending) {
            applyGravity();
            gravityChanged = false;
            shownWhilePending = false;
        }
        return instace;
    }

    private Toast getToast(Context context) {
        if (toast != null) {
            TextView text = (TextView) toast.getView().findViewById(
                    android.R.id.message);
        }
        return toast;
    }

    public final void showToast(Context context, String text) {
        showToastWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    public final void showToast(Context context, int textId) {
        showToast(context, context.getString(textId));
    }

    public final void setGravity(int gravity, int xOffset, int yOffset) {
        if (toast != null) {
            toast.setGravity(gravity, xOffset, yOffset);
            gravityChanged = true;
        }
    }

    private final void showToastWithDuration(Context context, String text,
            int duration) {
        // Looper.myLooper() is null on a thread without a looper, so such threads also take the
        // posting path.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            showToastNow(context, text, duration);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ToastShowRunnable(this, context, text, duration));
        }
    }

    /**
     * Package-private so ToastShowRunnable can call it on the main thread.
     */
    final void showToastNow(Context context, String text, int duration) {
        try {
            // getToast returns the static toast as it is; when it is null, setText throws and the
            // catch below shows a fresh toast.
            Toast t = getToast(context);
            t.setText(text);
            t.setDuration(duration);
            t.show();
        } catch (Exception e) {
            Toast.makeText(context, text, duration).show();
        }
        if (gravityChanged) {
            shownWhilePending = true;
        }
    }
}
