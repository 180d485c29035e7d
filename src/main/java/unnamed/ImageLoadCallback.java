package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Result of ImageLoader.loadImage / loadBitmap, on the main thread. The view is null for loads
 * without a view.
 */
public interface ImageLoadCallback {

    void onLoadComplete(String uri, View view, Bitmap bitmap);

    void onLoadCancel();
}
