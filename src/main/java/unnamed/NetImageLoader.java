package unnamed;

import android.widget.ImageView;

/**
 * Loads a server-made picture (such as the invite QR code) into a view, showing the placeholder
 * until it arrives.
 */
public class NetImageLoader {

    public static void load(ImageView view, String url, int placeholderRes) {
        ImageLoader.show(view, url, placeholderRes, null);
    }
}
