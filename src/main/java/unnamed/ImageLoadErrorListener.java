package unnamed;

import android.view.View;

/**
 * Hides the notice icon of the {@link TipPopup} when it could not be loaded.
 */
public class ImageLoadErrorListener implements ErrorListener {
    final TipPopup popup;

    public ImageLoadErrorListener(TipPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onErrorResponse(RequestError error) {
        if (this.popup.iconView != null) {
            this.popup.iconView.setVisibility(View.GONE);
        }
    }
}
