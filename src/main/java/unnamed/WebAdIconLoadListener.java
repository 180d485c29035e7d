/*
 * Logs each stage of loading an ad icon under WebActivity's tag, all at error level. On failure it
 * asks the shared loader to display the same URL into the same view once more.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.utils.Logger;

public class WebAdIconLoadListener implements ImageLoadListener {
	final WebActivity activity;
    final String url;
    final ImageView imageView;

	@Override
    public void onLoadingCancelled(String imageUri, View view) {
        Logger.e(WebActivity.TAG, "loadAdIcon onLoadingCancelled:" + url);
    }

	@Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Logger.e(WebActivity.TAG, "loadAdIcon onLoadingComplete:" + url);
    }

	@Override
    public void onLoadingFailed(String imageUri, View view, ImageLoadFailReason failReason) {
        Logger.e(WebActivity.TAG, "loadAdIcon onLoadingFailed:" + url);
        // The retry uses the URL and view given to the constructor, not the imageUri and view
        // passed to this callback.
        ListenerImageLoader.getInstance().displayImage(url, imageView);
    }

	@Override
    public void onLoadingStarted(String imageUri, View view) {
        Logger.e(WebActivity.TAG, "loadAdIcon onLoadingStarted:" + url);
    }

    public WebAdIconLoadListener(WebActivity activity, String s, ImageView imageview) {
        super();
        this.activity = activity;
        this.url = s;
        this.imageView = imageview;
    }
}
