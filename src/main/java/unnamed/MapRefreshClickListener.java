package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.MapActivity;

/**
 * The map's refresh button: fetches the free Wi-Fi around the centre of the visible map.
 */
public class MapRefreshClickListener implements View.OnClickListener {
    final MapActivity activity;

    public MapRefreshClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MapActivity.fetchAtCamera(activity);
    }
}
