package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Puts the loaded notice icon into the {@link TipPopup} and shows it.
 */
public class ImageLoadSuccessListener implements ResponseListener<Bitmap> {
    final TipPopup popup;

    public ImageLoadSuccessListener(TipPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        if (bitmap != null && this.popup.iconView != null) {
            this.popup.iconView.setImageBitmap(bitmap);
            this.popup.iconView.setVisibility(View.VISIBLE);
        }
    }
}
