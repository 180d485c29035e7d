/*
 * One-shot pre-draw hook for the main screen: it schedules the activity's refresh runnable 600 ms
 * later and unregisters itself.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.qihoo.freewifi.activity.MainActivity;

public class MainPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final MainActivity activity;

    public MainPreDrawListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        MainActivity.getUiHandler(activity)
                .postDelayed(MainActivity.getRefreshRunnable(activity), 600);
        // Removal targets the listener the activity stores, so that has to be this same object or
        // the hook runs on every frame.
        activity.getWindow().getDecorView().getViewTreeObserver().
                removeOnPreDrawListener(MainActivity.getPreDrawListener(activity));
        // Returning true lets the current frame draw.
        return true;
    }

}
