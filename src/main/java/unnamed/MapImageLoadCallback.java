package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.qihoo.freewifi.activity.MapActivity;

/**
 * Icon of one map point, loaded for its marker: the marker is added with the icon, or with the
 * default icon when the load was cancelled.
 */
public class MapImageLoadCallback implements ImageLoadCallback {
    final MapActivity activity;
    final FreeAp freeAp;
    final String url;

    public MapImageLoadCallback(MapActivity activity, FreeAp freeAp, String url) {
        this.activity = activity;
        this.freeAp = freeAp;
        this.url = url;
    }

    @Override
    public void onLoadComplete(String uri, View view, Bitmap bitmap) {
        if (!activity.isFinishing()) {
            MapActivity.addFreeApMarker(activity, freeAp, bitmap);
        }
    }

    @Override
    public void onLoadCancel() {
        if (!activity.isFinishing()) {
            MapActivity.addFreeApMarker(activity, freeAp, null);
        }
    }
}
