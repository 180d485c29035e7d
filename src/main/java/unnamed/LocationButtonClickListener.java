package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.MapActivity;

/**
 * The map's "my location" button: centres the map on the user and asks for a fresh fix.
 */
public class LocationButtonClickListener implements View.OnClickListener {
    final MapActivity activity;

    public LocationButtonClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MapActivity.moveToMyLocation(activity);
    }
}
