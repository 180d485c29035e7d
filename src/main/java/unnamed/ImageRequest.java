package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * GETs an image and decodes it, scaled down (by a power of two) to fit within maxWidth by
 * maxHeight when those are above 0.
 */
public class ImageRequest extends Request<Bitmap> {
    private final int maxWidth;
    private final int maxHeight;
    private final Bitmap.Config config;

    public ImageRequest(String url, ResponseListener<Bitmap> listener, int maxWidth, int maxHeight,
            Bitmap.Config config, ErrorListener errorListener) {
        super(GET, url, listener, errorListener);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.config = config;
    }

    @Override
    protected ParsedResponse<Bitmap> parseNetworkResponse(NetworkResponse response) {
        byte[] data = response.data;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        if (maxWidth > 0 || maxHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while ((maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth)
                    || (maxHeight > 0 && options.outHeight / (sample * 2) >= maxHeight)) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (OutOfMemoryError e) {
            return ParsedResponse.error(new RequestError(e));
        }
        if (bitmap == null) {
            return ParsedResponse.error(new RequestError(response));
        }
        return ParsedResponse.success(bitmap);
    }
}
