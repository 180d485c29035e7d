package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Progress of an ListenerImageLoader load, on the main thread.
 */
public interface ImageLoadListener {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, ImageLoadFailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
