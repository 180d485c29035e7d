package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.MapActivity;

/**
 * Hides the map's welcome panel once it has been shown long enough.
 */
public class DelayedHideTask implements Runnable {
    final MapActivity activity;

    public DelayedHideTask(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MapActivity.getInfoLayout(activity) != null) {
            MapActivity.getInfoLayout(activity).setVisibility(View.GONE);
        }
    }
}
