/*
 * Acts as the image-load callback for an advertisement icon and writes one error-level log line
 * per event, tagged with the activity's TAG and the url given at construction. On a failed load it
 * asks the shared ListenerImageLoader instance to show the same url in the same view once more.
 * The url, view and activity are fixed for each listener instance.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;
import com.qihoo.freewifi.utils.Logger;

/**
 * Logs every loading event at error level. On failure it retries the same url through ListenerImageLoader
 * into the same view.
 */
public class AdIconLoadListener implements ImageLoadListener {
    final SpeedTestActivityNew activity;
    final ImageView vIcon;
    final String url;

    public AdIconLoadListener(SpeedTestActivityNew activity, String url, ImageView imageView) {
        this.activity = activity;
        this.url = url;
        this.vIcon = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        Logger.e(SpeedTestActivityNew.TAG, "loadAdIcon onLoadingStarted:" + this.url);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, ImageLoadFailReason failReason) {
        Logger.e(SpeedTestActivityNew.TAG, "loadAdIcon onLoadingFailed:" + this.url);
        // The retry uses the stored url and view, not the imageUri and view arguments passed to
        // this call.
        ListenerImageLoader.getInstance().displayImage(this.url, this.vIcon);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Logger.e(SpeedTestActivityNew.TAG, "loadAdIcon onLoadingComplete:" + this.url);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        Logger.e(SpeedTestActivityNew.TAG, "loadAdIcon onLoadingCancelled:" + this.url);
    }
}
