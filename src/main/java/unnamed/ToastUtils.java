package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast for any context (duration Toast.LENGTH_SHORT or LENGTH_LONG). A null context
 * shows nothing.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text, int duration) {
        if (context == null)
            return;
        Toast.makeText(context, text == null ? "" : text, duration).show();
    }

    public static void show(Context context, int resId, int duration) {
        if (context == null)
            return;
        Toast.makeText(context, resId, duration).show();
    }
}
