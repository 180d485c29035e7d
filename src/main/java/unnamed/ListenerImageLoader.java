package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Listener-style front of ImageLoader (same cache and threads): displays an image url in a view
 * and reports start, completion and failure to an ImageLoadListener.
 */
public class ListenerImageLoader {

    private static ListenerImageLoader instance;

    private ListenerImageLoader() {
    }

    public static synchronized ListenerImageLoader getInstance() {
        if (instance == null) {
            instance = new ListenerImageLoader();
        }
        return instance;
    }

    public void displayImage(String url, ImageView view) {
        displayImage(url, view, null);
    }

    public void displayImage(final String url, final ImageView view, final ImageLoadListener listener) {
        if (listener != null) {
            listener.onLoadingStarted(url, view);
        }
        ImageLoader.show(view, url, 0, new ImageLoader.Result() {
            @Override
            public void onResult(Bitmap bitmap, Throwable error) {
                if (listener == null) {
                    return;
                }
                if (bitmap != null) {
                    listener.onLoadingComplete(url, view, bitmap);
                } else {
                    int type = error == null ? ImageLoadFailReason.UNKNOWN
                            : error instanceof java.io.IOException ? ImageLoadFailReason.IO_ERROR
                            : ImageLoadFailReason.DECODING_ERROR;
                    listener.onLoadingFailed(url, view, new ImageLoadFailReason(type, error));
                }
            }
        });
    }

    public void loadImage(String url, ImageView view, ImageLoadListener listener) {
        displayImage(url, view, listener);
    }
}
