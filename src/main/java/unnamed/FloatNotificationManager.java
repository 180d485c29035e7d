package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Singleton for a floating layout. The first context passed to getInstance is kept and later ones
 * are ignored.
 */
public class FloatNotificationManager {
    public static final String TAG = ClassNames.getFloatNotificationManagerName();
    protected Context context;
    private LinearLayout floatLayout;
    private WindowManager windowManager;
    private boolean showing = false;
    private Handler handler;

    private static FloatNotificationManager sInstance;

    public static FloatNotificationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FloatNotificationManager(context);
        }
        return sInstance;
    }

    private FloatNotificationManager(Context context) {
        // The main looper makes handler messages run on the UI thread, whichever thread builds
        // this.
        handler = new FloatWindowHandler(this, Looper.getMainLooper());
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Clears the layout and the flag even when removeView throws, so the next attach starts fresh.
     */
    public void removeView() {
        if (floatLayout != null && windowManager != null && showing) {
            try {
                windowManager.removeView(floatLayout);
            } catch (Throwable e) {
                floatLayout = null;
            }
            floatLayout = null;
            showing = false;
        }
    }

    View.OnClickListener clickListener = new FloatWindowClickListener(this);
}
